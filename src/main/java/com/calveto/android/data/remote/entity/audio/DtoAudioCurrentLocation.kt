/*
 * Serializable audiobook playback position, where several properties map to differently named JSON
 * keys.
 */
package com.calveto.android.data.remote.entity.audio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires the first four keys, while the last three fall back to defaults when absent.
 */
@Serializable
data class DtoAudioCurrentLocation(
    @SerialName("url") val part: String,
    @SerialName("section") val chapterNumber: String,
    val position: Long,
    @SerialName("readPercentage") val percentage: Double,
    val pageNo: Int = 0,
    val reference: String? = null,
    val timeSpentInSec: String? = null,
)
