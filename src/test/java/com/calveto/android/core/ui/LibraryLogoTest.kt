/*
 * Renders LibraryLogo under Robolectric for a library with no logo URL, and expects the composable
 * to show the text "RC" for the name "Riverside City" in place of an image.
 */
package com.calveto.android.core.ui

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.calveto.android.domain.Library
import kotlinx.datetime.LocalDateTime
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryLogoTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aLibraryWithoutLogoShowsItsInitials() {
        // logoUrl is null, which is the case under test. The other fields only fill the Library
        // constructor.
        val library = Library(
            id = 101, type = 1, name = "Riverside City", countryCode = "NZ", loginUrl = null,
            themeColor = Color.Blue, darkThemeColor = Color.Cyan, arTerritoryCode = null, logoUrl = null,
            lastModified = LocalDateTime(2026, 1, 1, 0, 0), titleTags = emptyList(),
        )
        compose.setContent { LibraryLogo(library = library) }
        compose.onNodeWithText("RC").assertExists()
    }
}
