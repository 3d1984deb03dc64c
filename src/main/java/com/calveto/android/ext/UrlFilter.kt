package com.calveto.android.ext

import android.net.Uri
import com.calveto.android.data.remote.entity.DtoTitleRequestFilter
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.data.remote.entity.junior.DecodableResourcesLevel
import com.calveto.android.data.remote.entity.junior.LevelledLevel
import com.calveto.android.data.remote.model.junior.LevelledGroup
import com.calveto.android.domain.AcceleratedReader
import com.calveto.android.domain.Facet
import com.calveto.android.domain.Library
import com.calveto.android.presentation.browse.ArFilter.ArBookLevel
import com.calveto.android.presentation.browse.ArFilter.ArInterestLevel
import com.calveto.android.presentation.browse.ArFilter.ArPoint
import com.calveto.android.presentation.browse.ArFilter.ArQuizNo
import com.calveto.android.presentation.browse.ArFilter.ArTerritoryCode
import com.calveto.android.presentation.junior.ProductGroup
import java.util.Locale

/**
 * URL helpers that rebuild browse and filter URLs.
 *
 * The rebuilt URLs keep the current URL's scheme, authority and non-blank
 * path segments (split from [Uri.getPath]).
 */
object UrlFilter {

    /**
     * Whitespace-only segments count as blank, so "/a/ /b/" gives ["a","b"]; doubled and trailing
     * slashes also vanish.
     */
    private fun List<String>.removeBlankStrings() = filter { it.trim().isNotEmpty() }

    /**
     * Collects the value of every non-blank query parameter name of [uri],
     * using an empty string when the parameter has no value.
     */
    fun List<String>.collectQueryParams(uri: Uri) = mutableMapOf<String, String>().apply {
        // queryParameterNames is a set and getQueryParameter returns the first value, so "a=1&a=2"
        // collapses to a=1. The map keeps insertion order, which later fixes the order of the
        // rebuilt query.
        this@collectQueryParams.forEach { key ->
            if (key.isNotBlank()) {
                put(key, uri.getQueryParameter(key).orEmpty())
            }
        }
    }

    /**
     * Each range is written as "from-to", or as the single bound present. For example, book level
     * 2.0 to 4.5 gives "2.0-4.5", and only 4.5 gives "4.5". Empty bounds are treated like null and
     * nothing is put.
     */
    private fun AcceleratedReader.toArQueryParams(): Map<String, String> {
        return hashMapOf<String, String>().apply {
            val levelFrom = bookLevelFrom
            val levelTo = bookLevelTo
            val bookLevelValue: String? = when {
                !levelFrom.isNullOrEmpty() && !levelTo.isNullOrEmpty() -> "$levelFrom-$levelTo"
                !levelFrom.isNullOrEmpty() -> levelFrom
                !levelTo.isNullOrEmpty() -> levelTo
                else -> null
            }

            if (!bookLevelValue.isNullOrEmpty()) {
                put(ArBookLevel.query, bookLevelValue)
            }

            val pointFrom = pointValueFrom
            val pointTo = pointValueTo
            val pointValueValue: String? = when {
                !pointFrom.isNullOrEmpty() && !pointTo.isNullOrEmpty() -> "$pointFrom-$pointTo"
                !pointFrom.isNullOrEmpty() -> pointFrom
                !pointTo.isNullOrEmpty() -> pointTo
                else -> null
            }
            if (!pointValueValue.isNullOrEmpty()) {
                put(ArPoint.query, pointValueValue)
            }
            if (!quizNo.isNullOrEmpty()) put(ArQuizNo.query, quizNo.orEmpty())
            if (!interestLevel.isNullOrEmpty()) put(ArInterestLevel.query, interestLevel.orEmpty())
            if (!arTerritoryCode.isNullOrEmpty()) put(ArTerritoryCode.query, arTerritoryCode.orEmpty())
        }
    }

    fun String?.parseAcceleratedReader(): AcceleratedReader {
        val arFilter = AcceleratedReader()

        // Query parameters are collected into a map so each key can be matched case-insensitively.
        runCatching {
            // A null receiver throws at `!!`, and runCatching swallows that and any later failure.
            // The caller then gets a default AcceleratedReader, or one holding only the fields set
            // before the failure.
            val baseUri = Uri.parse(this!!)
            // Both sides are lowercased with Locale.ROOT, so any casing of a key matches and the
            // device locale cannot change the result.
            baseUri.queryParameterNames.toList().collectQueryParams(baseUri).forEach { (k, v) ->
                when (k.lowercase(Locale.ROOT)) {
                    ArBookLevel.query.lowercase(Locale.ROOT) -> {
                        // When splitPairOnDash gives null, both bounds are left unchanged.
                        v.splitPairOnDash()?.let {
                            arFilter.bookLevelFrom = it.first
                            arFilter.bookLevelTo = it.second
                        }
                    }
                    ArPoint.query.lowercase(Locale.ROOT) -> {
                        v.splitPairOnDash()?.let {
                            arFilter.pointValueFrom = it.first
                            arFilter.pointValueTo = it.second
                        }
                    }
                    ArQuizNo.query.lowercase(Locale.ROOT) -> arFilter.quizNo = v
                    ArInterestLevel.query.lowercase(Locale.ROOT) -> arFilter.interestLevel = v
                    ArTerritoryCode.query.lowercase(Locale.ROOT) -> arFilter.arTerritoryCode = v
                    else -> Unit
                }
            }
        }

        return arFilter
    }

    fun String.getQueryParam(query: String): String? {
        // Null when the parameter is absent or parsing throws.
        return runCatching { Uri.parse(this).getQueryParameter(query) }.getOrNull()
    }

    /**
     * Rebuilds the current browse URL to reflect the new filter state.
     *
     * The path segments and the existing query parameters of the receiver are kept, then:
     *
     * 1. `keyword` is set when [keyword] is not null or empty.
     *
     * 2. `titletag` is set from the library's selected tag name when present.
     *
     * 3. For each of the keys `age`, `scope`, `category`, `format`, `language`, `categorytype`, `sort`,
     *    `publishername`:
     *      - the existing value is removed unless [isInitial] is true;
     *      - among all [Facet] values of [filterMap] whose `filterParam` equals the key, the one with the highest
     *        `level` is picked and its `value` is put under the key.
     *
     * 4. If [acceleratedReader] is non-null, its Accelerated Reader parameters are added or override existing ones.
     *
     * @receiver The full current URL string.
     * @param keyword An optional search keyword for the `keyword` parameter.
     * @param filterMap A map whose [Facet] values represent the chosen filters.
     * @param acceleratedReader Optional Accelerated Reader values (book level, point, quiz number, interest level,
     *   territory code).
     * @param library Optional library whose selected tag name becomes the `titletag` parameter.
     * @return The rebuilt URL string.
     */
    fun String.buildFilterUrl(
        isInitial: Boolean,
        keyword: String?,
        filterMap: Map<String, Any?>,
        acceleratedReader: AcceleratedReader?,
        library: Library?,
    ): String {
        // Only scheme, authority, path and query are carried into the result, so a fragment on the
        // receiver is dropped.
        val baseUri = Uri.parse(this)

        // Split the current path into non-empty segments (e.g. ["book","browse","browsebooks"]
        // or ["eresources","browse","browseebooks"]).
        val originalPathSegments = baseUri.path?.split("/")?.toList()?.removeBlankStrings().orEmpty()

        // Map the existing query params into a mutable map (we will override below).
        val paramsMap = baseUri.queryParameterNames.toList().collectQueryParams(baseUri)

        // Set keyword if not null/empty
        if (!keyword.isNullOrEmpty()) {
            // An existing keyword keeps its position in the query when overwritten, and a new one
            // goes after the existing parameters.
            paramsMap["keyword"] = keyword
        }

        // Put titletag value
        if (library?.selectedTagName != null) {
            paramsMap["titletag"] = library.selectedTagName!!
        }

        // Gather all Facet instances from filterMap (these carry filterParam→value).
        val allFacets: List<Facet> = filterMap.values.filterIsInstance<Facet>()

        // For each facet‐based filter key (age, scope, category, …), pick the deepest and reset its query param.
        val filterKeysToReset = listOf(
            "age",
            "scope",
            "category",
            "format",
            "language",
            "categorytype",
            "sort",
            "publishername",
        )

        // With isInitial, a URL value survives unless a facet of that key replaces it. Otherwise
        // the key is removed first, kept only when a matching facet exists, and moved to the end
        // of the query. On equal levels the first facet in filterMap order wins.
        filterKeysToReset.forEach { key ->

            // Drop the existing value for this key unless this is the initial build
            if (!isInitial) {
                paramsMap.remove(key)
            }

            // Among all facets whose filterParam matches this key, pick the one with max level:
            allFacets.filter { it.filterParam == key }
                .maxByOrNull { it.level }
                ?.let { deepest ->
                    paramsMap[key] = deepest.value
                }
        }

        // Add or override any Accelerated Reader params:
        acceleratedReader?.toArQueryParams()?.forEach { (k, v) ->
            paramsMap[k] = v
        }

        // Rebuild URI with SAME path segments, plus final params:
        val builder = Uri.Builder()
            .scheme(baseUri.scheme)
            .encodedAuthority(baseUri.encodedAuthority)

        // Append each original path segment:
        originalPathSegments.forEach { seg ->
            builder.appendEncodedPath(seg)
        }

        // Append each param at the end:
        paramsMap.forEach { (k, v) ->
            builder.appendQueryParameter(k, v)
        }

        return builder.build().toString()
    }

    /**
     * Build the URL for the Junior product group page
     */
    fun String.buildProductGroupUrl(
        isInitial: Boolean,
        selectedGroup: ProductGroup,
        selectedProgress: DecodableLevel?,
    ): String {
        // On the initial build the receiver is returned as is, query included.
        if (isInitial) return this

        val baseUri = Uri.parse(this)
        val originalPathSegments = baseUri.path?.split("/")?.toList()?.removeBlankStrings().orEmpty()
        val paramsMap = baseUri.queryParameterNames.toList().collectQueryParams(baseUri)

        // Existing query params are not carried over
        val builder = Uri.Builder().scheme(baseUri.scheme).encodedAuthority(baseUri.encodedAuthority)
        originalPathSegments.forEach { segment -> builder.appendEncodedPath(segment) }

        // A selected level replaces the group's tags entirely, and tagMap is used only when no
        // level is chosen.
        if (selectedProgress == null) {
            for ((key, value) in selectedGroup.tagMap) {
                builder.appendQueryParameter(key, value)
            }
        } else {
            for ((key, value) in selectedProgress.getQuery()) {
                builder.appendQueryParameter(key, value)
            }
        }

        return builder.build().toString()
    }

    fun String.buildResourcesLevelUrl(
        isInitial: Boolean,
        selectedGroup: ProductGroup?,
        selectedLevel: DecodableResourcesLevel?,
    ): String {
        // Without a group nothing changes, even when a level is selected.
        if (selectedGroup == null || isInitial) return this

        val baseUri = Uri.parse(this)
        val originalPathSegments = baseUri.path?.split("/")?.toList()?.removeBlankStrings().orEmpty()
        val paramsMap = baseUri.queryParameterNames.toList().collectQueryParams(baseUri)

        // Existing query params are not carried over
        val builder = Uri.Builder().scheme(baseUri.scheme).encodedAuthority(baseUri.encodedAuthority)
        originalPathSegments.forEach { segment ->
            builder.appendEncodedPath(segment)
        }

        if (selectedLevel != null) {
            // appendQueryParameter appends rather than replaces, so a producttagname also in the
            // level's query appears twice.
            selectedLevel.productTagName?.let { tagName -> builder.appendQueryParameter("producttagname", tagName) }
            for ((key, value) in selectedLevel.query) {
                builder.appendQueryParameter(key, value)
            }
        } else {
            // With no level, the group's display name becomes the tag name.
            builder.appendQueryParameter("producttagname", selectedGroup.nameText)
        }

        return builder.build().toString()
    }

    /**
     * Build the URL for a levelled group and level
     */
    fun String.buildLevelledUrl(isInitial: Boolean, selectedGroup: LevelledGroup?, selectedProgress: LevelledLevel?): String {
        // Either selection alone is enough to rebuild. Both null, or the initial build, return the
        // receiver unchanged.
        if ((selectedGroup == null && selectedProgress == null) || isInitial) return this

        val baseUri = Uri.parse(this)
        val originalPathSegments = baseUri.path?.split("/")?.toList()?.removeBlankStrings().orEmpty()
        val paramsMap = baseUri.queryParameterNames.toList().collectQueryParams(baseUri)

        // Existing query params are not carried over
        val builder = Uri.Builder().scheme(baseUri.scheme).encodedAuthority(baseUri.encodedAuthority)
        originalPathSegments.forEach { segment ->
            builder.appendEncodedPath(segment)
        }

        // Group parameters come before level ones. A key in both is appended twice, and
        // getQueryParameter then reads the group's value.
        selectedGroup?.getQuery()?.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        selectedProgress?.query?.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        return builder.build().toString()
    }

    /**
     * Builds the URL for the title requests list (`titlerequests`).
     *
     * @param selectedFilter The [DtoTitleRequestFilter] the user has selected. A filter for which `isAll()` is true
     *   emits `showall=true`; any other filter sends its `statusId` as `statusid=N`.
     * @param keyword        The keyword, URL-encoded.
     * @return A URL string of the form `titlerequests?statusid=N&keyword=X`
     *   or `titlerequests?showall=true&keyword=X`.
     */
    fun buildTitleRequestUrl(selectedFilter: DtoTitleRequestFilter, keyword: String): String {
        // isAll takes precedence, so statusId is not sent for such a filter.
        val status = if (selectedFilter.isAll()) {
            "showall" to "true"
        } else {
            "statusid" to selectedFilter.statusId.toString()
        }

        // mapOf keeps insertion order, so status precedes keyword. An empty keyword is still
        // passed on.
        val extraParams = mapOf(status, "keyword" to Uri.encode(keyword))
        return UrlBuilder.buildUrl(listOf("titlerequests"), extraParams)
    }
}
