/*
 * Gives downloaded audiobooks one list-item shape with a string id, reading image, size and title
 * from the wrapped book.
 */
package com.calveto.android.domain.audio

sealed class DownloadedAudioBookItem(val itemId: String) {
    /**
     * Each when must cover every subclass, so adding a subclass fails to compile until these
     * getters gain a branch.
     */
    val imageUrl: String
        get() = when (this) {
            is NewAudioBookItem -> audioBook.bookInfo.bookImgUrl
        }

    val totalSizeBytes: Long
        get() = when (this) {
            is NewAudioBookItem -> audioBook.totalSizeBytes
        }

    val title: String
        get() = when (this) {
            is NewAudioBookItem -> audioBook.bookInfo.bookName
        }

    /**
     * itemId is productId as decimal text, so 42 becomes "42".
     */
    data class NewAudioBookItem(
        val productId: Long,
        val audioBook: DownloadedAudioBook,
    ) : DownloadedAudioBookItem(itemId = productId.toString())
}
