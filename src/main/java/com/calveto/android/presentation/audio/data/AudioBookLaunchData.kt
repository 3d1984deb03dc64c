/*
 * Wraps the two ways an audiobook can be opened: from live player data, or from a downloaded copy
 * plus a separately held location. The getters expose the book, chapters, location and offline
 * flag, so callers need not branch on the source; each resolves by matching the subtype.
 */
package com.calveto.android.presentation.audio.data

import com.calveto.android.domain.NewAudioCurrentLocation
import com.calveto.android.domain.audio.AudioBookChapter
import com.calveto.android.domain.audio.DownloadedAudioBook
import com.calveto.android.domain.audio.NewAudioBook
import com.calveto.android.domain.audio.PlayerData

internal sealed class AudioBookLaunchData {
    data class Online(val playerData: PlayerData) : AudioBookLaunchData()

    data class Offline(
        val downloadedAudioBook: DownloadedAudioBook,
        val location: NewAudioCurrentLocation
    ) :
        AudioBookLaunchData()

    val audioBook: NewAudioBook
        get() = when (this) {
            is Offline -> downloadedAudioBook.bookInfo
            is Online -> playerData.audioBook
        }

    val chapters: List<AudioBookChapter>
        get() = when (this) {
            is Offline -> downloadedAudioBook.bookInfo.chapters
            is Online -> playerData.audioBook.chapters
        }

    /**
     * For Offline this returns the stored location, not anything read from the downloaded copy.
     */
    val currentLocation: NewAudioCurrentLocation
        get() = when (this) {
            is Offline -> location
            is Online -> playerData.currentLocation
        }

    val isOffline: Boolean
        get() = when (this) {
            is Offline -> true
            is Online -> false
        }
}
