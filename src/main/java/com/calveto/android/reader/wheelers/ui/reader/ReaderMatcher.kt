/*
 * Classifies page URLs for the reader by testing them against regexes for two host names. Each
 * pattern extends PATTERN_DOMAIN through string interpolation, and every check uses contains,
 * which finds a match anywhere in the URL rather than requiring the whole string to match; a null
 * URL always returns false.
 */
package com.calveto.android.reader.wheelers.ui.reader

object ReaderMatcher {
    private val QUESTION_MARK = " "
    private val PATTERN_DOMAIN = "https?://.*\\.(libraryhost|readerhost)\\.example".toRegex()
    private val PATTERN_URL_LIBRARY = "$PATTERN_DOMAIN/".toRegex()
    private val PATTERN_URL_BROWSE =
        "$PATTERN_DOMAIN(/browse|/title/[a-zA-Z0-9]+/|/search/advanced).*".toRegex()
    private val PATTERN_URL_LOAN = "$PATTERN_DOMAIN/account/shelf".toRegex()
    private val PATTERN_URL_READ =
        "$PATTERN_DOMAIN/(book|title)/[a-zA-Z0-9]+/(epub|pdf)/(read|preview).*".toRegex()
    private val PATTERN_URL_AUDIO = "$PATTERN_DOMAIN/title/[a-zA-Z0-9]+/mp3.*".toRegex()
    private val PATTERN_URL_LISTEN = "$PATTERN_DOMAIN/title/[a-zA-Z0-9]+/mp3/listen.*".toRegex()
    private val PATTERN_URL_EXPORT =
        "$PATTERN_DOMAIN/account/exportfile type=(text|pdf).*".toRegex()
    private val PATTERN_DEEP_LINK = "https://m\\.(libraryhost|readerhost)\\.example/link/.*".toRegex()

    /**
     * Listen URLs also pass this check, because the listen pattern begins with the whole audio
     * pattern.
     */
    fun isAudioUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_URL_AUDIO) } ?: false
    }

    fun isBrowseUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_URL_BROWSE) } ?: false
    }

    fun isLibraryUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_URL_LIBRARY) } ?: false
    }

    fun isLoanUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_URL_LOAN) } ?: false
    }

    fun isReadUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_URL_READ) } ?: false
    }

    /**
     * Unlike the other checks, this tests plain substrings with no host, so any URL containing
     * /read or /preview returns true.
     */
    fun isReaderUrl(url: String?): Boolean {
        return url?.let { it.contains("/read") || it.contains("/preview") } ?: false
    }

    fun isListenUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_URL_LISTEN) } ?: false
    }

    /**
     * For example, .../account/exportfile?type=pdf becomes .../account/exportfile type=pdf before
     * the pattern is applied.
     */
    fun isExportUrl(url: String?): Boolean {
        // The export pattern expects a space where the query string begins
        return (url?.replace("?", QUESTION_MARK))?.contains(PATTERN_URL_EXPORT) ?: false
    }

    fun isDeepLinkUrl(url: String?): Boolean {
        return url?.let { it.contains(PATTERN_DEEP_LINK) } ?: false
    }
}
