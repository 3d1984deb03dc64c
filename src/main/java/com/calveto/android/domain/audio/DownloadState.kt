/*
 * Five download states; no transitions between them are defined here.
 */
package com.calveto.android.domain.audio

enum class DownloadState {
    Idle,
    NotDownloaded,
    Downloading,
    Downloaded,
    Stopped
}
