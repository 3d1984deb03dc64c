/*
 * Serializable audiobook record where every field has a default, so absent keys still decode; it
 * also derives a lead author name and a total chapter size.
 */
package com.calveto.android.domain.audio

import com.calveto.android.domain.mapper.AudioBookAuthor
import kotlinx.serialization.Serializable

@Serializable
data class NewAudioBook(
    val bookName: String = "",
    val productId: Long = 0,
    val checkoutId: String = "",
    val formatId: String = "",
    val authors: List<AudioBookAuthor> = emptyList(),
    val bookImgUrl: String = "",
    val chapters: List<AudioBookChapter> = emptyList()
) {
    /**
     * Null when authors is empty.
     */
    val authorName: String?
        get() = authors.firstOrNull()?.title

    /**
     * Sums each chapter's fileSize, so 100 and 250 give 350 and an empty list gives 0.
     */
    val totalSize: Long
        get() = chapters.fold(initial = 0L, operation = { acc, chapter -> acc + chapter.fileSize })
}
