/*
 * Holds one audiobook chapter, decoded from JSON by Moshi and passed between Android components as
 * a Parcelable. The data class is immutable, so changes go through Builder: toBuilder copies every
 * field into one, a caller changes a few, for example the download status, and build makes a new
 * Chapter.
 */
package io.audioengine.mobile

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One chapter of a [Content]; [url] is the remote address of its audio, or the file it was
 * downloaded to.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Chapter(
    val contentId: String? = null,
    @Json(name = "part_number") val part: Int = 0,
    @Json(name = "chapter_number") val chapter: Int = 0,
    val duration: Long = 0,
    val downloadStatus: DownloadStatus = DownloadStatus.NOT_DOWNLOADED,
    val size: Long = 0,
    val key: String? = null,
    val url: String? = null,
    val playlistToken: String? = null
) : Parcelable {

    /**
     * Text for logs and messages. A null contentId prints as "null", e.g. "Content null, Part 1,
     * Chapter 3".
     */
    fun friendlyName(): String = "Content $contentId, Part $part, Chapter $chapter"

    fun toBuilder(): Builder = Builder()
        .contentId(contentId)
        .partNumber(part)
        .chapterNumber(chapter)
        .duration(duration)
        .downloadStatus(downloadStatus)
        .size(size)
        .key(key)
        .url(url)
        .playlistToken(playlistToken)

    /**
     * Defaults match the constructor's, so a field that is never set builds the same value as
     * leaving it out of Chapter(...).
     */
    class Builder {
        private var contentId: String? = null
        private var part = 0
        private var chapter = 0
        private var duration = 0L
        private var downloadStatus = DownloadStatus.NOT_DOWNLOADED
        private var size = 0L
        private var key: String? = null
        private var url: String? = null
        private var playlistToken: String? = null

        fun contentId(contentId: String?) = apply { this.contentId = contentId }
        fun partNumber(part: Int) = apply { this.part = part }
        fun chapterNumber(chapter: Int) = apply { this.chapter = chapter }
        fun duration(duration: Long) = apply { this.duration = duration }
        fun downloadStatus(downloadStatus: DownloadStatus) = apply { this.downloadStatus = downloadStatus }
        fun size(size: Long) = apply { this.size = size }
        fun key(key: String?) = apply { this.key = key }
        fun url(url: String?) = apply { this.url = url }

        /**
         * The database keeps [url] in its path column.
         */
        fun path(path: String?) = url(path)
        fun playlistToken(playlistToken: String?) = apply { this.playlistToken = playlistToken }

        // Passes the fields by position in the constructor's order, so a new property has to be
        // added here, in toBuilder and in the Builder fields.
        fun build() = Chapter(contentId, part, chapter, duration, downloadStatus, size, key, url, playlistToken)
    }
}
