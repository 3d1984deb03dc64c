/*
 * Pairs a chapter with a separate integer index kept alongside it.
 */
package com.calveto.android.domain.audio

data class ChapterWithIndex(
    val chapter: AudioBookChapter,
    val index: Int
)
