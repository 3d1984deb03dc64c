/*
 * Assembles absolute URLs for the reading site from path segments and query pairs. Every
 * page-specific builder funnels into buildUrl, while absoluteUrl appends a ready-made path
 * straight onto the base. Only the search builders percent-encode their values; the other path
 * segments and query values are inserted exactly as given.
 */
package com.calveto.android.ext

import android.net.Uri
import com.calveto.android.presentation.dashboard.loan.LoanTab
import timber.log.Timber

object UrlBuilder {

    /**
     * The trailing slash is removed so that joining with "/" leaves exactly one separator before
     * the path.
     */
    private val baseUrl = "https://m.readingapp.example/".dropLast(1)

    /**
     * For example, path ["books", "12"] with query {a=1, b=2} gives the base followed by
     * /books/12?a=1&b=2. An empty path still appends "/", and the query pairs follow the map's
     * iteration order.
     */
    fun buildUrl(path: List<String> = emptyList(), query: Map<String, String> = emptyMap()): String {
        // Keys and values are not encoded here, so callers must pass values that are already
        // URL-safe.
        val queryParams = query.map { "${it.key}=${it.value}" }.joinToString("&")
        val pathParams = path.joinToString("/")
        val url = StringBuilder()
        url.append(listOf(baseUrl, pathParams).joinToString("/"))
        if (query.isNotEmpty()) {
            url.append("?")
            url.append(queryParams)
        }
        return url.toString()
    }

    fun buildDecodablesAboutUrl(): String {
        return buildUrl(
            path = listOf("decodables", "about")
        )
    }

    /**
     * Ids are comma-joined into one value, e.g. [3, 7] gives browse?productids=3,7.
     */
    fun buildBrowseByProductIdsUrl(productIds: List<Int>): String {
        return buildUrl(
            path = listOf("browse"),
            query = mapOf("productids" to productIds.joinToString(","))
        )
    }

    fun buildBrowseUrl(): String {
        return buildUrl(
            path = listOf("browse")
        )
    }

    fun buildBrowseTagUrl(tagName: String): String {
        return buildUrl(
            path = listOf("browse"),
            query = mapOf("titletag" to tagName)
        )
    }

    /**
     * Treats the last two slash-separated segments as category and book ids, e.g. "x/cat/42" gives
     * books/cat/42. A receiver that is null, empty or has a single segment yields an empty string,
     * because the index error is caught.
     */
    fun String?.buildBookUrlFromPath(): String {
        try {
            this?.let { p ->
                if(p.isEmpty()) return@let ""
                val punyPath = p.split("/")
                val categoryId = punyPath.get(punyPath.size -2)
                val bookId = punyPath.get(punyPath.size - 1)
                return buildUrl(
                    path = listOf("books", categoryId, bookId)
                )
            }
        } catch (e: Exception) {

        }
        return ""
    }

    fun buildBookUrl(productId: Int): String {
        return buildUrl(
            path = listOf("books", productId.toString())
        )
    }

    fun buildListenUrl(productId: String, formatId: String): String {
        return buildUrl(
            path = listOf("books", productId, formatId, "listen")
        )
    }

    fun buildNotesUrl(): String {
        return buildUrl(
            path = listOf("notes")
        )
    }

    /**
     * The base has no trailing slash, so url must begin with "/" to form a valid address.
     */
    fun absoluteUrl(url: String): String {
        return baseUrl + url
    }

    fun buildProfileUrl(): String {
        return buildUrl(
            path = listOf("profile")
        )
    }

    fun buildRatedTitlesUrl(): String {
        return buildUrl(
            path = listOf("ratedtitles")
        )
    }

    fun buildReadTimeUrl(): String {
        return buildUrl(
            path = listOf("readtime")
        )
    }

    fun buildReadUrl(productId: String, formatId: String): String {
        return buildUrl(
            path = listOf("books", productId, formatId, "read")
        )
    }

    fun buildTitleRequestsUrl(): String {
        return buildUrl(
            path = listOf("titlerequests")
        )
    }

    fun buildDecodablesUrl(): String {
        return buildUrl(
            path = listOf("decodables")
        )
    }

    fun buildDecodablesResourcesUrl(): String {
        return buildUrl(
            path = listOf("decodables", "resources")
        )
    }

    fun buildEbookOfflineUrl(): String {
        return buildUrl(
            path = listOf("ebookoffline")
        )
    }

    fun buildLevelledUrl(): String {
        return buildUrl(
            path = listOf("levelled")
        )
    }

    fun buildLibraryUrl(): String {
        return buildUrl(
            path = listOf("library")
        )
    }

    fun buildLibraryTagUrl(tagName: String): String {
        return buildUrl(
            path = listOf("library"),
            query = mapOf("titletag" to tagName)
        )
    }

    /**
     * The path segment comes from the tab and defaults to MyLoans.
     */
    fun buildLoanTabUrl(loanTab: LoanTab = LoanTab.MyLoans): String {
        return buildUrl(
            path = listOf(loanTab.path)
        )
    }

    fun buildRatedTitleUrl(productId: Long): String {
        return buildUrl(
            path = listOf("ratedtitles", productId.toString())
        )
    }

    /**
     * Uri.encode percent-encodes spaces, so "red fox" gives
     * keyword=red%20fox&customname=Search%20red%20fox.
     */
    fun buildSearchUrl(keyword: String): String {
        return buildUrl(
            path = listOf("browse", "custom"),
            query = mapOf(
                "keyword" to Uri.encode(keyword),
                "customname" to Uri.encode("Search $keyword")
            )
        )
    }

    fun buildSearchWithTagUrl(keyword: String, tagName: String): String {
        val searchUrlWithTag = buildUrl(
            path = listOf("browse", "custom"),
            query = mapOf(
                "keyword" to Uri.encode(keyword),
                "customname" to Uri.encode("Search $keyword"),
                "titletag" to tagName
            )
        )
        // The finished URL is also written to the debug log under the UrlBuilder tag.
        Timber.tag("UrlBuilder").d("searchUrlWithTag: $searchUrlWithTag")
        return searchUrlWithTag
    }
}
