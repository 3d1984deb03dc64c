package com.calveto.android.data.remote.entity.audio

import kotlinx.serialization.Serializable

/**
 * One chapter of an audiobook as listed by /api/audios/{productId}/chapters; chapterKey pairs it
 * with its AudiobookChapterUrl.
 */
@Serializable
data class AudiobookChapterInfo(
    val chapterKey: String,
    val chapterName: String,
    val number: Int,
    val part: String,
    val durationInSec: Long,
    val fileSize: Long,
)
