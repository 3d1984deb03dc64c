/*
 * Classifies URL strings by parsing them with toUri and testing the path segments, the host or the
 * raw text. Most checks look for whole segments anywhere in the path, so their order doesn't
 * matter and "/books/12/read" matches both isBookUrl and isReaderUrl. A few checks match
 * substrings of the unparsed string instead. The object keeps no state, so each function stands
 * alone.
 */
package com.calveto.android.reader.wheelers.ui.webview

import androidx.core.net.toUri

object UrlInterceptor {

    /**
     * Both words must be exact segments, so "/decodables/about-us" doesn't match.
     */
    fun isAboutDecodablesUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("decodables") && path.pathSegments.contains("about")
    }

    fun isAdobeLink(url: String): Boolean {
        val adobeStartsWith = listOf(
            "acs/fulfillment",
            "fulfillment-storage.example",
        )
        // Either fragment may appear anywhere in the string, not only at its start.
        return adobeStartsWith.any { url.contains(it) }
    }

    fun isAudioPlayerUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("audioplayer") || path.host == "audioplayer"
    }

    fun isBookUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("books")
    }

    fun isBrowseUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("browse")
    }

    fun isBrowseWithLibraryUrl(url: String): Boolean {
        val path = url.toUri()
        // Requires exactly four segments: "/browse/a/b/c" matches, "/browse/a/b" doesn't.
        return path.pathSegments.contains("browse") && path.pathSegments.size == 4
    }

    fun isContentUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("content")
    }

    fun isDecodableReadersUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("decodables")
    }

    fun isDecodableResourceFileUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("feed-resources") && path.pathSegments.contains("decodables")
    }

    fun isDecodableResourcesUrl(url: String): Boolean {
        return url.toUri().pathSegments.contains("decodables") && url.toUri().pathSegments.contains("resources")
    }

    fun isEplatform(url: String): Boolean {
        // Matches the parsed host only, either the domain itself or one of its subdomains.
        val host = url.toUri().host?.lowercase() ?: return false
        return host == "reading-service.example" || host.endsWith(".reading-service.example")
                || host == "library-portal.example" || host.endsWith(".library-portal.example")
    }

    fun isJuniorReaderUrl(url: String): Boolean {
        val pathList = url.toUri().pathSegments
        val isLevel = pathList.contains("levelled") && pathList.contains("read")
        val isDecodable = pathList.contains("decodables") && pathList.contains("read")
        return isDecodable || isLevel
    }

    fun isLevelledUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("levelled")
    }

    fun isLibraryAccreadLink(url: String): Boolean {
        // Plain substring check, so the phrase also matches inside a query string.
        return url.contains("library/accread")
    }

    fun isLibraryUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("library")
    }

    fun isListenUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("listen")
    }

    fun isLoansUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("loans")
    }

    fun isNoteUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("notes")
    }

    fun isPageTitleUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("title")
    }

    fun isPreviewUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("preview")
    }

    fun isRateTitle(url: String): Boolean {
        val path = url.toUri()

        path.pathSegments?.let {
            // True when the last segment is ratedtitles in any case and at least one segment comes
            // before it, e.g. "/user/RatedTitles".
            if (it.size > 1 && it.last().equals("ratedtitles", ignoreCase = true)) {
                return true
            }
        }

        return false
    }

    fun isRatedTitles(url: String): Boolean {
        val path = url.toUri()

        path.pathSegments?.let {
            // Counterpart of isRateTitle: only a single-segment path such as "/ratedtitles"
            // matches.
            if (it.size == 1 && it.last().equals("ratedtitles", ignoreCase = true)) {
                return true
            }
        }

        return false
    }

    fun isReaderUrl(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("books") && path.pathSegments.contains("read")
    }

    fun isReturnLoanUrl(url: String): Boolean {
        val path = url.toUri()
        // List contains is case-sensitive, so a "loanreturn" segment doesn't match.
        return path.pathSegments.contains("loanReturn")
    }

    fun isSaveLink(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("saved")
    }

    fun isTitleRequest(url: String): Boolean {
        val path = url.toUri()
        return path.pathSegments.contains("titlerequests")
    }
}
