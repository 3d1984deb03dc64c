/*
 * Builds a remembered WebViewNavigator whose requests carry the current patron token as a bearer
 * Authorization header plus the app version. It returns null while there is no token, so callers
 * get no navigator until a token exists.
 */
package com.calveto.android.reader.wheelers.ui.webview.web

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.calveto.android.ext.currentPatronToken
import com.calveto.android.reader.util.app.AppVersion
import com.calveto.web.WebViewNavigator
import com.calveto.web.rememberWebViewNavigator
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberEplWebViewNavigator(
    scope: CoroutineScope = rememberCoroutineScope(),
    key: Any? = null,
): WebViewNavigator? {
    val loginToken = currentPatronToken()
    val context = LocalContext.current
    val appVersion = remember { AppVersion(context).versionName }

    fun State<String?>.getHeaders(): Map<String, String> {
        return if (value == null) {
            mapOf()
        } else {
            mapOf(
                "Authorization" to "Bearer $value",
                "AppVersion" to appVersion
            )
        }
    }

    // Recomputed when the token value changes; a token abc gives Authorization: Bearer abc plus
    // AppVersion, while a null token gives an empty map.
    val headers = remember(loginToken.value) { derivedStateOf { loginToken.getHeaders() } }

    return if (headers.value.isNotEmpty()) {
        rememberWebViewNavigator(scope, headers.value, key)
    } else null
}
