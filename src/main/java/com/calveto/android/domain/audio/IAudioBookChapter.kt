/*
 * Shared chapter shape: an id, a number and an optional part label.
 */
package com.calveto.android.domain.audio

interface IAudioBookChapter {
    val chapterId: Long
    val number: Int
    val part: String?
}
