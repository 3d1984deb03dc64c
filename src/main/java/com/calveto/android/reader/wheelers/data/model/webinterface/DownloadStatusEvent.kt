package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Load status event
 */
@Serializable
data class DownloadStatusEvent(
    val type: DownloadType? = null,
    val count: Int = 0,
    val total: Int = 0,
    val bytes: Int = 0,
    val offline: Int = 0,
    @SerialName("_source")
    val source: EventSource? = null,
    val percentage: Int = 100,
) {
    /**
     * Calculates percentage safely, capping at 100%
     */
    val safePercentage: Int
        get() {
            // Zero or negative total yields 0 instead of dividing by zero; e.g. count 3, total 4
            // gives 75 by integer division.
            val rawPercentage = if (total > 0) (count * 100 / total) else 0
            // Caps overshoot when count exceeds total, e.g. count 5, total 4 gives 100.
            return rawPercentage.coerceAtMost(100)
        }

    /**
     * Check if downloading is complete
     */
    fun isDownloaded(): Boolean = count >= total

    /**
     * Check if the event is a download
     */
    fun isDownloading(): Boolean = type == DownloadType.DOWNLOAD

    /**
     * Only exactly 1 counts as offline; 0 or any other value does not.
     */
    fun isOffline(): Boolean = offline == 1

    fun isValidating(): Boolean = type == DownloadType.VALIDATE
}
