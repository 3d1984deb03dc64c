/*
 * A Parcelable set of playback settings that can be passed between Android components;
 * restrictToWifi may be null.
 */
package io.audioengine.mobile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayRequest(
    val license: String,
    val contentId: String,
    val part: Int,
    val chapter: Int,
    val position: Long,
    val speed: Float,
    val restrictToWifi: Boolean?
) : Parcelable
