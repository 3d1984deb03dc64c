/*
 * Checks the URL helpers. parseLibraryId finds a number in a path after "library" or between
 * dashes, and gives null when there is none. queryParameters splits each pair at its first "=".
 * UrlBuilder's search URLs encode the keyword, so an "&" stays inside the value.
 */
package com.calveto.android.ext

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlExtTest {
    @Test
    fun libraryIdComesFromThePathOrTheDashedCode() {
        assertEquals(42, "https://portal.example/library/42/home".parseLibraryId())
        assertEquals(12, "a-12-b".parseLibraryId())
        assertNull("https://portal.example/library".parseLibraryId())
        assertNull("no-number".parseLibraryId())
    }

    @Test
    fun queryParametersSplitOnTheFirstEqualsSign() {
        val params = Uri.parse("https://x.example/p?a=1&b=x=y&c").queryParameters()
        // "c" has no "=" and is left out of the map. "b=x=y" keeps "x=y" as b's value.
        assertEquals(mapOf("a" to "1", "b" to "x=y"), params)
    }

    @Test
    fun aSearchKeywordWithAnAmpersandComesBackWhole() {
        val url = Uri.parse(UrlBuilder.buildSearchUrl("Tom & Jerry"))
        assertEquals("Tom & Jerry", url.getQueryParameter("keyword"))
        // Only keyword and customname are present, so the "& Jerry" part did not become a
        // parameter of its own.
        assertEquals(setOf("keyword", "customname"), url.queryParameterNames)
        assertEquals("Tom & Jerry", Uri.parse(UrlBuilder.buildSearchWithTagUrl("Tom & Jerry", "new")).getQueryParameter("keyword"))
    }
}
