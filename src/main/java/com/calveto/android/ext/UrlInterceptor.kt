/*
 * Classifies URLs for the app. Host membership uses the parsed, lowercased host. The ACS and
 * accread checks are raw substring tests on the whole string. Each path check looks for one exact,
 * case-sensitive segment anywhere in the path.
 */
package com.calveto.android.ext

import android.net.Uri

object UrlInterceptor {

    /**
     * Matches the parsed host only, either the domain itself or one of its subdomains.
     */
    fun isAppHost(url: String): Boolean {
        // A URL with no parsable host, such as a relative path, yields false.
        val host = Uri.parse(url).host?.lowercase() ?: return false
        // The leading dot keeps names like notlibrary-app.example from matching as a suffix.
        return host == "library-app.example" || host.endsWith(".library-app.example")
                || host == "reader-partner.example" || host.endsWith(".reader-partner.example")
    }


    fun isAcsUrl(url: String): Boolean {
        val patterns = listOf("acs/fulfillment", "acs-storage.example")
        // Substring matching also finds these patterns in the query or fragment.
        return patterns.any { url.contains(it) }
    }

    /**
     * This matches whole segments only: /books/read/42 is true, while /reader or /read-more is
     * false.
     */
    fun isReadPath(url: String) = Uri.parse(url).pathSegments.contains("read")

    fun isListenPath(url: String) = Uri.parse(url).pathSegments.contains("listen")

    fun isReturnPath(url: String) = Uri.parse(url).pathSegments.contains("return")

    fun isSavedPath(url: String) = Uri.parse(url).pathSegments.contains("saved")

    fun isPreviewPath(url: String) = Uri.parse(url).pathSegments.contains("preview")

    fun isTitlePath(url: String) = Uri.parse(url).pathSegments.contains("title")

    fun isContentPath(url: String) = Uri.parse(url).pathSegments.contains("content")

    fun isLoansPath(url: String) = Uri.parse(url).pathSegments.contains("loans")

    fun isBrowsePath(url: String) = Uri.parse(url).pathSegments.contains("browse")

    fun isBooksPath(url: String) = Uri.parse(url).pathSegments.contains("books")

    fun isLibraryPath(url: String) = Uri.parse(url).pathSegments.contains("library")

    fun isRatedTitlesPath(url: String) = Uri.parse(url).pathSegments.contains("ratedtitles")

    fun isTitleRequestsPath(url: String) = Uri.parse(url).pathSegments.contains("titlerequests")

    fun isLibraryAccreadUrl(url: String): Boolean {
        return url.contains("library/accread")
    }
}
