/*
 * Pairs an audio URL with its creation time in milliseconds; empty() gives a blank URL.
 */
package com.calveto.android.presentation.audio

data class AudioSource(
    val url: String,
    val lastUpdate: Long = System.currentTimeMillis()
) {

    val isUrlEmpty: Boolean get() = url.isEmpty()

    companion object {
        fun empty(): AudioSource = AudioSource(
            url = ""
        )
    }
}
