package com.calveto.library.wheelers.ui.reader

/**
 * URL pattern matcher for the reader.
 *
 * Provides pre-compiled regex patterns and methods to classify URLs.
 */
class ReaderMatcher() {
    private val separator = " "
    private val baseUrlRegex = """https?://.*\.(library-host|reader-host)\.example""".toRegex()
    /**
     * Interpolating a Regex inserts its pattern text, so every derived pattern shares the same
     * host prefix.
     */
    private val rootUrlRegex = """$baseUrlRegex/""".toRegex()
    private val browseRegex = """$baseUrlRegex(/browse|/title/[a-zA-Z0-9]+/|/search/advanced).*""".toRegex()
    private val shelfRegex = """$baseUrlRegex/account/shelf""".toRegex()
    private val bookReadRegex = """$baseUrlRegex/(book|title)/[a-zA-Z0-9]+/(epub|pdf)/(read|preview).*""".toRegex()
    private val mp3Regex = """$baseUrlRegex/title/[a-zA-Z0-9]+/mp3.*""".toRegex()
    private val mp3ListenRegex = """$baseUrlRegex/title/[a-zA-Z0-9]+/mp3/listen.*""".toRegex()
    /**
     * The pattern expects a literal space before "type=", matching the separator field.
     */
    private val exportFileRegex = """$baseUrlRegex/account/exportfile type=(text|pdf).*""".toRegex()
    private val mobileLinkRegex = """https://m\.(library-host|reader-host)\.example/link/.*""".toRegex()

    /** Checks if the URL matches the mobile link pattern. */
    fun isMobileLinkUrl(url: String?): Boolean = url != null && mobileLinkRegex.matches(url)

    /** Checks if the URL corresponds to a reading/preview session. */
    fun isReadUrl(url: String?): Boolean =
        url != null && url.contains("/read") || url != null && url.contains("/preview")

}
