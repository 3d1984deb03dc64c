/*
 * Shows a page's text in Immersive Reader inside a separate WebView. initialize must supply the
 * WebView first. launch then fetches a token, and on the main looper open builds the launch
 * message, attaches the bridge and the client, and loads the bundled page. The page reports back
 * through a SessionListener made for that launch, which forwards success, failure and exit, stores
 * changed preferences and sends one session report. close hides the view and drops reports still
 * in flight.
 */
package com.calveto.android.reader.wheelers.immersivereader.reader

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import com.calveto.android.reader.wheelers.immersivereader.BookInfo
import com.calveto.android.reader.wheelers.immersivereader.auth.AzureTokenManager
import com.calveto.android.reader.wheelers.immersivereader.datamodels.Options
import com.calveto.android.reader.wheelers.immersivereader.tracking.IRSessionDetails
import com.calveto.android.reader.wheelers.immersivereader.tracking.SendIRSessionDetailsUseCase
import com.calveto.library.wheelers.immersivereader.datamodels.content.IRContent
import com.calveto.library.wheelers.immersivereader.datamodels.text.Chunk
import com.calveto.library.wheelers.immersivereader.reader.WebAppInterface
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens the page text in the Immersive Reader page inside the reader's WebView, with a token from
 * [AzureTokenManager], and reports each session to the portal.
 */
class ImmersiveReader @Inject constructor(
    private val azureTokenManager: AzureTokenManager,
    context: Context,
    private val sendIRSessionDetailsUseCase: SendIRSessionDetailsUseCase,
) {

    interface ImmersiveReaderListener {
        fun onImmersiveReaderSuccess()
        fun onImmersiveReaderFailure()
        fun onImmersiveReaderExit()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Holds the session-report subscriptions; clear in close cancels reports not yet sent, and the
     * container stays usable for the next launch.
     */
    private val disposables = CompositeDisposable()
    private var webView: WebView? = null

    fun initialize(webView: WebView) {
        this.webView = webView
    }

    fun close() {
        webView?.visibility = View.GONE
        webView?.evaluateJavascript("ImmersiveReader.close();", null)
        // clear, unlike dispose, still accepts later adds, so a relaunch after close can report
        // again.
        disposables.clear()
    }

    fun launch(listener: ImmersiveReaderListener, text: String, bookInfo: BookInfo) {
        azureTokenManager.getToken(object : AzureTokenManager.TokenCallback {
            override fun onTokenResponse(token: String, subDomain: String) {
                // open touches the WebView, so it is posted to the main looper rather than run on
                // whatever thread delivers the token.
                handler.post { open(listener, token, subDomain, text, bookInfo) }
            }

            override fun onTokenError(error: Throwable?) {
                Timber.w(error, "Immersive Reader token not received")
                handler.post { listener.onImmersiveReaderFailure() }
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun open(
        listener: ImmersiveReaderListener,
        token: String,
        subDomain: String,
        text: String,
        bookInfo: BookInfo,
    ) {
        // Without an initialized WebView the caller only hears of a failure.
        val webView = webView ?: return listener.onImmersiveReaderFailure()
        // Gson turns this map into the argument of handleLaunchImmersiveReader; the chunk's
        // language is the book's or else the device's, and the preferences stay null until the
        // page has once reported a change.
        val message = mapOf(
            "token" to token,
            "subdomain" to subDomain,
            "content" to IRContent(" ", listOf(Chunk(text, bookInfo.language ?: Locale.getDefault().language, "text/html"))),
            "options" to Options(
                uiLang = Locale.getDefault().language,
                preferences = sharedPreferences.getString(IMMERSIVE_READER_SETTINGS, null),
            ),
        )
        webView.settings.javaScriptEnabled = true
        // A new SessionListener per launch binds the page's callbacks to this launch's listener,
        // book and text; it is added before loadUrl because injected objects reach only pages
        // loaded afterwards.
        webView.addJavascriptInterface(WebAppInterface(SessionListener(listener, bookInfo, text)), "ImmersiveReaderInterface")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                view.evaluateJavascript("handleLaunchImmersiveReader(${Gson().toJson(message)})", null)
            }

            // Only the bundled page loads in this WebView; a page-level link elsewhere is handed to
            // another app, so no other page gets the bridge or the token.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.isForMainFrame || request.url.toString().startsWith("file:///android_asset/")) return false
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failed main page ends the session; failed subresources are ignored.
                if (request.isForMainFrame) {
                    view.visibility = View.GONE
                    listener.onImmersiveReaderFailure()
                }
            }
        }
        // Shown before loading; the error, exit and failure paths hide it again.
        webView.visibility = View.VISIBLE
        webView.loadUrl(PAGE_URL)
    }

    private inner class SessionListener(
        private val listener: ImmersiveReaderListener,
        private val bookInfo: BookInfo,
        private val text: String,
    ) : WebAppInterface.WebAppListener {
        /**
         * Sends one session record per launch, with characters as the text length, e.g. 1250 for a
         * 1250-character page; a false result is only logged.
         */
        override fun onImmersiveReaderLaunched() {
            handler.post { listener.onImmersiveReaderSuccess() }
            val details = IRSessionDetails(productId = bookInfo.productId, characters = text.length, formatId = bookInfo.formatId)
            disposables.add(
                sendIRSessionDetailsUseCase.sendSessionDetails(details)
                    .subscribe({ sent -> if (!sent) Timber.w("Immersive Reader session not sent") }, Timber::e)
            )
        }

        override fun onImmersiveReaderError(error: String?) {
            handler.post {
                webView?.visibility = View.GONE
                listener.onImmersiveReaderFailure()
            }
        }

        override fun onImmersiveReaderExit() {
            handler.post {
                webView?.visibility = View.GONE
                listener.onImmersiveReaderExit()
            }
        }

        override fun onMenuToggle(menuOpened: Boolean) {}

        /**
         * Saved as given, null included, under the key open reads, so the next launch starts with
         * these settings.
         */
        override fun onPreferencesChanged(preferences: String?) {
            sharedPreferences.edit().putString(IMMERSIVE_READER_SETTINGS, preferences).apply()
        }
    }

    companion object {
        const val IMMERSIVE_READER_SETTINGS = "immersive_reader_settings"
        private const val PAGE_URL = "file:///android_asset/immersiveReader.html"
    }
}
