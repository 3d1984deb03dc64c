/*
 * Serializable record pairing an audiobook chapter key with its download URL.
 */
package com.calveto.android.data.remote.entity.audio

import kotlinx.serialization.Serializable

@Serializable
data class AudiobookChapterUrl(
    val chapterKey: String,
    val downloadUrl: String,
)
