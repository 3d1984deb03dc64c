/*
 * Checks UrlFilter. buildFilterUrl keeps the scheme, host and path of a page URL and drops its
 * fragment. It rebuilds the query from the keyword, the library's selected tag, one value per
 * facet param and the accelerated-reader fields. parseAcceleratedReader reads those fields back.
 * buildTitleRequestUrl builds the title-request address from a DtoTitleRequestFilter and a
 * keyword.
 */
package com.calveto.android.ext

import android.app.Application
import android.net.Uri
import androidx.compose.ui.graphics.Color
import com.calveto.android.data.remote.entity.DtoTitleRequestFilter
import com.calveto.android.domain.AcceleratedReader
import com.calveto.android.domain.Facet
import com.calveto.android.domain.Library
import com.calveto.android.ext.UrlFilter.buildFilterUrl
import com.calveto.android.ext.UrlFilter.parseAcceleratedReader
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlFilterTest {
    /**
     * selectedTagName "kids" is what the rebuilt URL sends as titletag.
     */
    private val library = Library(
        id = 1, type = 1, name = "L", countryCode = "NZ", loginUrl = null, themeColor = Color.Red,
        darkThemeColor = Color.Red, arTerritoryCode = null, logoUrl = null,
        lastModified = LocalDateTime(2024, 1, 1, 0, 0), titleTags = emptyList(), selectedTagName = "kids",
    )

    @Test
    fun filterUrlKeepsThePathAndTakesTheDeepestFacetOfEachKey() {
        val url = "https://portal.example/book/browse/browsebooks?age=5&keyword=old#top"
        // Both facets share the param "category". The one at level 2 wins, so only "fantasy" is
        // sent for that key.
        val facets = mapOf(
            "a" to Facet(0, "Fiction", "fiction", "category", subFacet = emptyList(), level = 1),
            "b" to Facet(0, "Fantasy", "fantasy", "category", subFacet = emptyList(), level = 2),
        )
        val ar = AcceleratedReader().apply { bookLevelFrom = "2.0"; bookLevelTo = "4.5"; quizNo = "77" }

        // With false as the first argument, the old query ("age" and "keyword=old") is dropped, so
        // the map below holds only the new parameters.
        val rebuilt = Uri.parse(url.buildFilterUrl(false, "dragons", facets, ar, library))

        assertEquals("https://portal.example/book/browse/browsebooks", rebuilt.buildUpon().clearQuery().build().toString())
        // bookLevelFrom and bookLevelTo are joined with a dash: "2.0" and "4.5" give arbooklevel
        // "2.0-4.5".
        assertEquals(
            mapOf(
                "keyword" to "dragons", "titletag" to "kids", "category" to "fantasy",
                "arbooklevel" to "2.0-4.5", "arquizno" to "77",
            ),
            rebuilt.queryParameterNames.associateWith { rebuilt.getQueryParameter(it) }
        )
        val parsed = rebuilt.toString().parseAcceleratedReader()
        assertEquals(listOf("2.0", "4.5", "77"), listOf(parsed.bookLevelFrom, parsed.bookLevelTo, parsed.quizNo))
        // The first build keeps the query the page was opened with.
        assertEquals("5", Uri.parse(url.buildFilterUrl(true, null, emptyMap(), null, null)).getQueryParameter("age"))
    }

    @Test
    fun titleRequestUrlSendsShowAllOrTheStatus() {
        assertEquals(
            "https://m.readingapp.example/titlerequests?showall=true&keyword=cat",
            UrlFilter.buildTitleRequestUrl(DtoTitleRequestFilter.all, "cat")
        )
    }
}
