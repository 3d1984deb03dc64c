/*
 * Shows a titled top bar and, below it, a web page for the given url while the current library
 * carries a non-empty patron token. The token is read from currentLibrary() and recomputed only
 * when that library value changes. Links followed inside the page load back into the same WebView,
 * and errors are only logged.
 */
package com.calveto.android.presentation.feedback

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.calveto.android.core.ui.NoAuthWebPage
import com.calveto.android.ext.currentLibrary
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.JcTopAppBar
import com.calveto.ui_components.ui.theme.values.JcColors
import timber.log.Timber

@Composable
fun ScreenInfo(title: String, url: String, onBackClicked: () -> Unit) {

    val currentLibrary = currentLibrary()
    // The elvis fallback turns a missing library or token into an empty value, which the check
    // below treats as having no token.
    val authToken = remember(currentLibrary.value) { currentLibrary.value?.patronToken ?: "" }

    GAScreenView(null, "Info")

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Inside this lambda, title still refers to the String parameter, because a local is not
        // in scope in its own initializer.
        val title: @Composable () -> Unit = {
            Text(text = title)
        }

        val backIcon: @Composable () -> Unit = {}

        JcTopAppBar(
            backgroundColor = JcColors.primaryColor,
            contentColor = JcColors.accentColor,
            navigationIcon = { IconButton(onClick = onBackClicked) { backIcon.invoke() } },
            text = title
        )

        // the web page is only shown once the current library has a token
        if (authToken.isNotEmpty()) {
            // Returning true after loadUrl marks the navigation as handled, so every followed link
            // opens in this view.
            NoAuthWebPage(
                Modifier.fillMaxSize(),
                url,
                onAuthorizationError = { Timber.e("Authorized error") },
                onError = { Timber.e(it) },
                shouldOverrideUrl = { view, request ->
                    view.loadUrl(request.url.toString())
                    true
                },
            )
        }
    }
}
