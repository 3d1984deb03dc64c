/*
 * Holds an audio URL stamped with its creation time; empty() gives an empty URL that isEmpty()
 * detects.
 */
package com.calveto.android.presentation.audio.listener

data class AudioSource(val url: String, val lastUpdate: Long = System.currentTimeMillis()) {
    companion object {
        fun empty(): AudioSource {
            return AudioSource("")
        }
    }

    fun isEmpty(): Boolean = url.isEmpty()
}
