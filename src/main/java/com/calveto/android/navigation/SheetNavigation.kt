package com.calveto.android.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable

@Serializable
sealed class SheetNavigation {
    data class ExternalWeb(val url: String, val title: String = "") : SheetNavigation() {
        companion object {
            const val base = "external_web"
            const val route = "external_web/{url}/{title}"
        }
    }

    data class DecodableReadersGame(val url: String, val title: String = "") : SheetNavigation() {
        companion object {
            const val base = "junior_game"
            const val route = "junior_game/{url}/{title}"
        }
    }
}

/**
 * The url is URL-encoded so its slashes and query characters stay inside the {url} segment, but
 * title is appended raw; a title containing "/" would add segments and stop matching route.
 */
fun SheetNavigation.createRoute(): String {
    return when (this) {
        is SheetNavigation.DecodableReadersGame -> {
            SheetNavigation.DecodableReadersGame.base + "/" +
                    URLEncoder.encode(this.url, StandardCharsets.UTF_8.toString()) + "/" +
                    this.title
        }

        is SheetNavigation.ExternalWeb -> {
            SheetNavigation.ExternalWeb.base + "/" +
                    URLEncoder.encode(this.url, StandardCharsets.UTF_8.toString()) + "/" +
                    this.title
        }
    }
}
