/*
 * Stores an audiobook and its current chapter in a Bundle as JSON strings under fixed keys, and
 * reads them back. Each getter decodes only what its matching put function wrote under the same
 * key.
 */
package com.calveto.android.presentation.audio.data

import android.os.Bundle
import com.calveto.android.core.getJson
import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.NewAudioBook
import kotlinx.serialization.encodeToString
import timber.log.Timber

object NewAudioParams {

    private const val BOOK_INFO = "book_info"
    private const val CURRENT_CHAPTER = "current_chapter"

    /**
     * Returns null when the key is absent, and also when decoding throws; the failure is logged at
     * debug level instead of propagating.
     */
    internal fun Bundle.getBookInfo(): NewAudioBook? =
        runCatching {
            getString(BOOK_INFO)?.let {
                getJson().decodeFromString<NewAudioBook>(it)
            }
        }
            .onFailure {
                Timber.tag("NewAudioParams").d(it, "getBookInfo failed to parse")
            }
            .getOrNull()

    /**
     * Follows the same null-on-missing-or-unparsable rule as getBookInfo.
     */
    internal fun Bundle.getChapter(): AudioBookChapter? =
        runCatching {
            getString(CURRENT_CHAPTER)?.let {
                getJson().decodeFromString<AudioBookChapter>(it)
            }
        }
            .onFailure {
                Timber.tag("NewAudioParams").d(it, "getChapter failed to parse")
            }
            .getOrNull()

    internal fun Bundle.putBookInfo(bookInfo: NewAudioBook) {
        putString(BOOK_INFO, getJson().encodeToString(bookInfo))
    }

    internal fun Bundle.putChapter(chapter: AudioBookChapter) {
        putString(CURRENT_CHAPTER, getJson().encodeToString(chapter))
    }
}
