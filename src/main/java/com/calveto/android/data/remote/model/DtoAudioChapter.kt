/*
 * Describes one chapter by part number, chapter number and duration, read by Gson.
 */
package com.calveto.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class DtoAudioChapter(
    @SerializedName("part_number")
    val part:Int,
    @SerializedName("chapter_number")
    val chapter:Int,
    @SerializedName("duration")
    val duration:Long
    )
