/*
 * Audio playback position to be reported; isValid checks it and describeInvalid builds the message
 * for rejected values.
 */
package com.calveto.android.domain

data class AudioLocationParams(
    val productId: Long,
    val formatId: String,
    val chapterPart: String,
    val chapterNumber: Int,
    val position: Long,
    val percentage: Double,
    val timeSpentInSec: Long
) {

    /**
     * Only productId and formatId are checked. A productId of 0 passes and -1 fails, and a
     * formatId made of spaces fails.
     */
    fun isValid(): Boolean {
        if (productId < 0 || formatId.isBlank()) {
            return false
        }

        return true
    }

    fun describeInvalid(): String =
        "Invalid! productId: $productId, formatId: $formatId, chapterNumber: $chapterNumber"
}
