/*
 * Shows the login page in a web view once settings are available, and reports the patron token on
 * success. Navigation requests to Google's OAuth page start a native sign-in activity; its result
 * goes to the view model, whose redirect URL replaces the page address. Other requests are
 * reloaded with the settings. Each finished success page runs a script that reads the token.
 */
package com.calveto.android.presentation.login

import android.webkit.WebView

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel

import com.calveto.android.ext.UiState
import com.calveto.android.ext.showToastMessage
import com.calveto.android.googleplay.R
import com.calveto.android.reader.wheelers.ui.webview.WebPage
import com.calveto.android.reader.wheelers.ui.webview.loadUrlWithToken
import com.calveto.android.reader.wheelers.ui.webview.scripts.injectJS
import com.calveto.android.reader.wheelers.ui.webview.scripts.script
import com.calveto.android.viewmodel.AuthViewModel
import com.calveto.web.rememberWebViewNavigator

import kotlinx.coroutines.flow.collectLatest

import timber.log.Timber

@Composable
fun LoginWebPage(
	modifier: Modifier,
	loginUrl: String,
	onLoginError : (Throwable?) -> Unit,
	onLoginSuccess : (patronToken : String) -> Unit
){
	// Starts as loginUrl and is replaced by each redirect URL the view model emits, which
	// recomposes WebPage with the new address.
	var url by remember { mutableStateOf(loginUrl) }
	// Requires a ComponentActivity host, which supplies toasts and the sign-in intent.
	val activity = LocalContext.current as ComponentActivity
	val authViewModel: AuthViewModel = hiltViewModel()

	val settings by authViewModel.observeSettings().collectAsState("")
	val state = rememberWebViewNavigator()

	LaunchedEffect(Unit) {
		authViewModel.redirectUrl.collect {
			url = it
		}
	}

	LaunchedEffect(Unit) {
		// Only Failed states show a toast; any other state is ignored.
		authViewModel.failures.collectLatest { state ->
			if (state is UiState.Failed) {
				activity.showToastMessage(activity.getString(R.string.google_login_failed))
			}
		}
	}


	val googleSignInLauncher =
		rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
			// The result data is passed on whatever the result code; the emitted redirect updates
			// url above.
			authViewModel.getGoogleRedirectUrl(it.data)
		}

	// The web view is not shown until the settings flow yields a non-empty value.
	if (settings.isNotEmpty()) {
		WebPage(
			modifier = modifier,
			url = url,
			navigator = state,
			onAuthorizationError = {
				authViewModel.refreshBearerToken({ }, onLoginError)
			},
			onError = {
				authViewModel.refreshBearerToken({ }, onLoginError)
			},
			onOtherError = { error ->
				Timber.e(error)
			},
			onPageFinished = { webView, s ->
				injectTokenScript(webView, s, onLoginSuccess, onLoginError)
			},
			shouldOverrideUrl = { webView, request ->
				val redirectUrl = request?.url.toString()



				if (redirectUrl.contains("accounts.google.com/o/oauth2/auth")) {

					// Errors while building or launching the sign-in intent are only logged.
					try {
						val signInIntent = authViewModel.createGoogleSignInIntent(redirectUrl, activity)
						googleSignInLauncher.launch(signInIntent)
					} catch (ex: Exception) {
						Timber.e(ex)
					}
				} else {
					// Returning true below stops the web view from loading the request itself, so
					// this reload is the only load.
					webView?.loadUrlWithToken(settings, redirectUrl)
				}
				true
			}
		)
	}

}

private fun injectTokenScript(webView: WebView?, url: String?, onLoginSuccess : (patronToken : String) -> Unit, onLoginError : (Throwable?) -> Unit) {
	if (url.toString().contains("applogonsuccess")) {
		webView?.let { view ->
			view.injectJS(view.script("get_patron_token.js")) { patronToken ->
				Timber.tag("LoginWebPage").d("get_patron_token: $patronToken")

				val trackId = patronToken
				// Quotes are stripped, so a result of "\"abc\"" yields abc; a blank result reports
				// an error with null.
				if (trackId.replace("\"", "").isNotBlank()) {
					onLoginSuccess(trackId.replace("\"", ""))
				} else {
					Timber.tag("LoginWebPage").w("Patron token is empty or invalid: $patronToken")
					onLoginError(null)
				}
			}
		}

	}
}
