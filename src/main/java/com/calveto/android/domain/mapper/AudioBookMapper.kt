/*
 * Joins book metadata, per-chapter info and a list of chapter download links into one
 * NewAudioBook. Chapters are matched to links by chapterKey. Only matched chapters are kept, in
 * the order of the chapter info list.
 */
package com.calveto.android.domain.mapper

import com.calveto.android.data.remote.entity.audio.AudiobookChapterInfo
import com.calveto.android.data.remote.entity.audio.AudiobookChapterUrl
import com.calveto.android.domain.ReaderInfo
import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.NewAudioBook

/**
 * Маппер для преобразования списков глав в аудиокниге
 */
object AudioBookMapper {

    /**
     * Создает аудио главу из информации о главе и ссылки на нее
     */
    private fun buildChapter(
        info: AudiobookChapterInfo,
        url: AudiobookChapterUrl,
    ) = AudioBookChapter(
        chapterKey = info.chapterKey,
        chapterName = info.chapterName,
        number = info.number,
        part = info.part,
        durationInSec = info.durationInSec,
        url = url.downloadUrl,
        fileSize = info.fileSize,
    )

    /**
     * Создает аудиокнигу и ее главы из двух разных ответов
     */
    fun toAudioBook(
        bookInfo: ReaderInfo,
        chaptersInfo: List<AudiobookChapterInfo>,
        urls: List<AudiobookChapterUrl>,
    ): NewAudioBook {
        val productId = bookInfo.productId
        // A missing audio checkout id becomes an empty string rather than null.
        val checkoutId = bookInfo.audioCheckoutId.orEmpty()
        val bookName = bookInfo.bookTitle
        val bookImgUrl = bookInfo.bookImageUrl
        // The built book always carries an empty author list.
        val authors = emptyList<AudioBookAuthor>()
        val formatId = bookInfo.formatId.toString()
        // Главы без ссылки с тем же ключом пропускаются
        val chapters = chaptersInfo.mapNotNull { chapterInfo ->
            val url = urls.find { chapterInfo.chapterKey == it.chapterKey }
            // find takes the first link with the same key, so duplicate keys in urls resolve to
            // the first one; the search is linear for each chapter.
            if (url == null) return@mapNotNull null
            buildChapter(
                info = chapterInfo,
                url = url,
            )
        }

        // Arguments are positional, so their order must follow the NewAudioBook constructor.
        return NewAudioBook(
            bookName,
            productId.toLong(),
            checkoutId,
            formatId,
            authors,
            bookImgUrl,
            chapters,
        )
    }
}
