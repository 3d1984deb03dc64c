/*
 * Describes two navigation destinations as a sealed hierarchy and turns each into a route string.
 * Each subtype pairs a base segment with a route pattern holding {url} and {title} placeholders.
 * createRoute appends the encoded url and title to the base, so its output fits that pattern.
 */
package com.calveto.android.navigation

import android.net.Uri
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.serialization.Serializable

@Serializable
sealed class SheetNavigation {
    data class ExternalWeb(val url: String, val title: String = "") : SheetNavigation() {
        companion object {
            const val base = "external_web"
            /**
             * base must stay equal to this pattern's first segment, or routes built by createRoute
             * will not match it.
             */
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
 * The url and title are URL-encoded so their slashes and query characters stay inside the {url}
 * and {title} segments, and route still matches.
 */
fun SheetNavigation.createRoute(): String {
    // The when is exhaustive over the sealed class, so adding a subtype requires a new branch
    // here.
    return when (this) {
        is SheetNavigation.DecodableReadersGame -> {
            SheetNavigation.DecodableReadersGame.base + "/" +
                    URLEncoder.encode(this.url, StandardCharsets.UTF_8.toString()) + "/" +
                    Uri.encode(this.title)
        }

        is SheetNavigation.ExternalWeb -> {
            SheetNavigation.ExternalWeb.base + "/" +
                    URLEncoder.encode(this.url, StandardCharsets.UTF_8.toString()) + "/" +
                    Uri.encode(this.title)
        }
    }
}
