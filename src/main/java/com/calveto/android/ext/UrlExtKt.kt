/*
 * Pulls ids and query values out of link strings and makes relative links absolute against the
 * reading site's host. bookUrlFromLink delegates to UrlBuilder's path parser, and parse failures
 * come back as null or an empty string.
 */
package com.calveto.android.ext

import android.net.Uri

/**
 * Input containing "library" yields the numeric path segment after "library". Any other input
 * yields the second dash-separated token, e.g. "lib-17" gives 17, and missing or non-numeric parts
 * give null.
 */
fun String?.parseLibraryId(): Int? {
    try {
        if (this != null && this.contains("library")) {
            val pathSegments = Uri.parse(this).pathSegments
            val libraryIndex = pathSegments.indexOf("library")
            return if (libraryIndex != -1 && libraryIndex + 1 < pathSegments.size) {
                pathSegments.getOrNull(libraryIndex + 1)?.toInt()
            } else {
                null
            }
        } else {
            return this?.split("-")?.get(1)?.toInt()
        }
    } catch (e: Exception) {

    }
    return null
}

/**
 * Each pair is split on its first "=" only. Values are not decoded, parts without "=" are dropped,
 * and a repeated key keeps its last value.
 */
fun Uri.queryParameters(): Map<String, String> {
    return this.query.orEmpty()
        .split("&")
        .map { it.split("=", limit = 2) }
        .filter { it.size == 2 }
        .associate { it[0] to it[1] }
}

/**
 * A string containing "link" is treated as a path up to its first "-"; other strings are returned
 * unchanged, and null becomes empty.
 */
fun String?.bookUrlFromLink(): String {
    try {
        this?.let { link ->
            if (link.contains("link")) {
                val parts = link.split("-")
                return with(UrlBuilder) { parts[0].buildBookUrlFromPath() }
            }
        }
    } catch (e: Exception) {
        return ""
    }
    return this.orEmpty()
}

/**
 * Only this exact prefix counts as already absolute.
 */
fun String.ensureBaseUrl(): String {
    return if (this.startsWith("https://m.readingapp.example/")) {
        this
    } else {
        "https://m.readingapp.example/${this}"
    }
}
