/*
 * Holds one download or validation progress report and derives a percentage and status flags from
 * its counters.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.webinterface

class DownloadStatusEvent {
    var source: EventSource? = null
    var type: String? = null
    var count = 0
    var total = 0
    var bytes = 0
    var offline = 0

    /**
     * Integer division, capped at 100: count 3 of total 8 gives 37, and count 12 of total 10 gives
     * 100.
     */
    val percentage: Int
        get() = (count * 100 / total).coerceAtMost(100)

    val isDownloading: Boolean
        get() = type == "download"

    val isValidating: Boolean
        get() = type == "validate"

    /**
     * With the default counters, both zero, this is already true.
     */
    val isDownloaded: Boolean
        get() = count >= total

    val isOffline: Boolean
        get() = offline == 1
}
