/*
 * Models the three phases of a note download, with the final result.
 */
package com.calveto.android.presentation.note

internal sealed class DownloadState {
    object ReadyToDownload : DownloadState()
    object Downloading : DownloadState()
    data class Downloaded(val success: Boolean) : DownloadState()
}
