/*
 * Event reporting a product's playback position and duration as Long values.
 */
package com.calveto.android.reader.wheelers.data.event

data class ProgressBookEvent(
    val productId: Int,
    val position: Long,
    val duration: Long
)
