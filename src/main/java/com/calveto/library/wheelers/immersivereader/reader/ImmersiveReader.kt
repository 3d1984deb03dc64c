/*
 * Shows text in an Immersive Reader page hosted in a WebView and relays the page's events to an
 * ImmersiveReaderListener. `initialize` must run first, because `launchInternal` throws if no
 * WebView is set. `launch` and `updateText` both go through `launchInternal`, which asks
 * `AzureTokenManager` for a token. On success it configures the WebView on the main thread,
 * attaches the JS bridge and loads the bundled HTML asset. When the page finishes loading, a JSON
 * launch message is pushed into it. Bridge callbacks toggle visibility, persist reader preferences
 * to SharedPreferences and send session details, whose subscriptions are held until `close`.
 */
package com.calveto.library.wheelers.immersivereader.reader

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import com.calveto.library.R
import com.calveto.library.wheelers.immersivereader.BookInfo
import com.calveto.library.wheelers.immersivereader.auth.AzureTokenManager
import com.calveto.library.wheelers.immersivereader.datamodels.Message
import com.calveto.library.wheelers.immersivereader.datamodels.Options
import com.calveto.library.wheelers.immersivereader.datamodels.content.IRContent
import com.calveto.library.wheelers.immersivereader.datamodels.text.Chunk
import com.calveto.library.wheelers.immersivereader.tracking.IRSessionDetails
import com.calveto.library.wheelers.immersivereader.tracking.SendIRSessionDetailsUseCase
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import timber.log.Timber

class ImmersiveReader @Inject constructor(
    private val azureTokenManager: AzureTokenManager,
    context: Context,
    private val sendIRSessionDetailsUseCase: SendIRSessionDetailsUseCase
) {

    /**
     * WebView and view changes are posted through this handler so they run on the main thread,
     * which WebView requires.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Subscriptions for session-detail sends; they are disposed and cleared in `close`.
     */
    private val disposables = mutableListOf<Disposable>()
    /**
     * Overlay found inside the WebView in `initialize`; it is shown after a successful launch and
     * hidden on error or exit.
     */
    private var immersiveReaderButtons: View? = null
    private var mWebView: WebView? = null
    /**
     * Reader preferences string passed as `Options.preferences`. It is null until it is read from
     * storage in `launch` or reported by the page.
     */
    private var currentPreferences: String? = null

    companion object {
        /**
         * SharedPreferences key under which the page's preferences string is persisted.
         */
        const val IMMERSIVE_READER_SETTINGS = "immersive_reader_settings"
    }

    interface ImmersiveReaderListener {
        fun onImmersiveReaderSuccess()
        fun onImmersiveReaderFailure()
        fun onImmersiveReaderNextPage()
        fun onImmersiveReaderPreviousPage()
        fun onImmersiveReaderExit()
    }

    /**
     * Hides the WebView, asks the page script to close the reader, and cancels any session-detail
     * sends still in flight.
     */
    fun close() {
        mWebView?.visibility = View.GONE
        mWebView?.evaluateJavascript("ImmersiveReader.close();", null)
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables.clear()
    }

    /**
     * findViewById on the WebView searches it and its children, so the button overlay must be
     * nested inside it. A null WebView is accepted here, but any later launch will throw.
     */
    fun initialize(webView: WebView?) {
        mWebView = webView
        immersiveReaderButtons = mWebView?.findViewById(R.id.y0)
    }

    fun launch(
        launchListener: ImmersiveReaderListener,
        text: String,
        bookInfo: BookInfo
    ) {
        // The cached preferences are used when present. Otherwise they are read from storage, and
        // if nothing is stored the cache stays null, so the next launch reads storage again.
        currentPreferences?.let {
            launchInternal(launchListener, text, bookInfo, it)
        } ?: run {
            currentPreferences = sharedPreferences.getString(IMMERSIVE_READER_SETTINGS, null)
            launchInternal(launchListener, text, bookInfo, currentPreferences)
        }
    }

    /**
     * Unlike `launch`, this never reads storage; if called before any launch or preference change,
     * the reader gets null preferences.
     */
    fun updateText(launchListener: ImmersiveReaderListener, text: String, bookInfo: BookInfo) {
        launchInternal(
            launchListener = launchListener,
            text = text,
            bookInfo = bookInfo,
            currentPreferences
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareWebView(
        accessToken: String,
        subDomain: String,
        content: IRContent,
        options: Options,
        launchListener: ImmersiveReaderListener,
        bookInfo: BookInfo,
        readerText: String
    ) {

        // JavaScript must be enabled because the page is driven through evaluateJavascript and the
        // "Android" bridge.
        mWebView!!.apply {
            settings.allowContentAccess = true
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.userAgentString = "Android"
            settings.domStorageEnabled = true
            settings.setSupportZoom(true)
            setInitialScale(1)
        }

        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)

        // Start instant for the load timing. For example, if the page finishes 850 ms later, 850
        // is stored in the message. Math.toIntExact throws ArithmeticException if the gap exceeds
        // the Int range.
        val startPostMessageSentDurationInMs = Date()
        val messageData =
            Message(token = accessToken, tenant = subDomain, content = content, startPage = 0, options = options)

        // onPageFinished fires for every load in this WebView, including asset pages reloaded
        // below. Each load sends the launch message again, with the duration overwritten on the
        // same Message object.
        mWebView!!.webViewClient = object : WebViewClient() {
            //Override onPageFinished method to Inject Javascript script into WebView page
            override fun onPageFinished(view: WebView, url: String) {
                // injected java-script method
                val messageSentTimeStamp = Date()
                val postMDurationInMs = messageSentTimeStamp.time - startPostMessageSentDurationInMs.time
                messageData.setLaunchToPostMessageSentDurationInMs(Math.toIntExact(postMDurationInMs))
                // Gson output is inlined as a JavaScript object literal argument, so the message
                // must serialise to valid JSON.
                val launchMessage = GsonBuilder().create().toJson(messageData)
                view.evaluateJavascript("handleLaunchImmersiveReader($launchMessage)", null)
            }

            // Bundled asset pages are reloaded inside this same WebView; any other address is
            // handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("file:///android_asset/")) {
                    mWebView!!.loadUrl(url)
                } else {
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                }
                // Returning true stops the WebView's own navigation; asset pages are loaded
                // explicitly above instead.
                return true
            }
        }

        val wai = WebAppInterface(object : WebAppInterface.WebAppListener {
            // The success callback is invoked directly, while the overlay visibility change is
            // posted to the main thread.
            override fun onImmersiveReaderLaunched() {
                launchListener.onImmersiveReaderSuccess()
                handler.post {
                    immersiveReaderButtons?.visibility = View.VISIBLE
                }
                // characterCount is the length of the text after escape decoding, not of the raw
                // text.
                val irSessionDetails = IRSessionDetails(
                    productId = bookInfo.productId,
                    formatId = bookInfo.formatId,
                    characterCount = readerText.length
                )
                // Results are observed on the main thread. A false result or an error is only
                // logged, and the disposable is kept so `close` can cancel it.
                val disposable = sendIRSessionDetailsUseCase
                    .sendSessionDetails(irSessionDetails = irSessionDetails)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { isSent ->
                            if (!isSent) {
                                Timber.b("Error sending immersive reader session details")
                            }
                        },
                        { error ->
                            Timber.e(error)
                        }
                    )
                disposables.add(disposable)
            }
            override fun onImmersiveReaderError(error: String?) {
                handler.post {
                    Timber.i(error ?: "ImmersiveReaderError")
                    hideWebView()
                    launchListener.onImmersiveReaderFailure()
                }
            }

            override fun onImmersiveReaderExit() {
                handler.post {
                    hideWebView()
                    launchListener.onImmersiveReaderExit()
                }
            }

            override fun onMenuToggle(menuOpened: Boolean) {
            }

            // Updates the in-memory cache and persists asynchronously with apply, so later
            // launches and `updateText` use the new value.
            override fun onPreferencesChanged(preferences: String?) {
                currentPreferences = preferences
                sharedPreferences.edit().putString(IMMERSIVE_READER_SETTINGS, preferences).apply()
            }
        })
        // A bridge object added here is only exposed to pages loaded afterwards, which is why
        // `launchInternal` loads the asset after this call. Each launch registers a new object
        // under the same name.
        mWebView!!.addJavascriptInterface(wai, "Android")
    }

    /**
     * Hides the button overlay too, whereas showWebView leaves the overlay for the launch-success
     * callback to reveal.
     */
    private fun hideWebView() {
        mWebView?.visibility = View.GONE
        immersiveReaderButtons?.visibility = View.GONE
    }

    private fun showWebView() {
        mWebView?.visibility = View.VISIBLE
    }

    private fun launchInternal(
        launchListener: ImmersiveReaderListener,
        text: String,
        bookInfo: BookInfo,
        preferences: String?
    ) {
        showWebView()
        if (mWebView == null) {
            throw IllegalStateException("Launcher is not initialized")
        }

        // The token is obtained first because the launch message carries it together with the
        // subdomain.
        val tokenCallback = object : AzureTokenManager.TokenCallback {
            override fun onTokenResponse(token: String, subDomain: String) {
                // Prepare the arguments for options
                var bookLanguage = arrayListOf<Chunk>()
                // Escapes in the text are decoded before it becomes the single HTML chunk.
                val formattedText = removeUTFCharacters(text)
                // bookInfo.language must be non-null here, or the `!!` throws inside the callback.
                bookLanguage.add(Chunk(formattedText, bookInfo.language!!, "text/html"))
                val iRTextContent = IRContent(" ", bookLanguage)
                // Reader UI language comes from the device's default locale, e.g. "en".
                val userLanguage = Locale.getDefault().language
                val options = Options(uiLang = userLanguage, preferences = preferences)
                // prepareWebView must finish before loadUrl so the client and bridge are in place
                // when the asset page loads.
                handler.post {
                    prepareWebView(
                        token,
                        subDomain,
                        iRTextContent,
                        options,
                        launchListener,
                        bookInfo,
                        formattedText
                    )
                    mWebView?.loadUrl("file:///android_asset/immersiveReader.html")
                }
            }

            override fun onTokenError() {
                handler.post {
                    launchListener.onImmersiveReaderFailure()
                }
                Timber.b("Error fetching azure access token")
            }
        }

        // Get the Azure AD token before launching the Immersive Reader.
        azureTokenManager.getToken(tokenCallback)

        // Page buttons get listeners right away without waiting for the token, and each launch
        // replaces the previous listeners.
        mWebView?.findViewById<View>(R.id.g0)?.setOnClickListener {
            launchListener.onImmersiveReaderPreviousPage()
        }
        mWebView?.findViewById<View>(R.id.h0)?.setOnClickListener {
            launchListener.onImmersiveReaderNextPage()
        }
    }

    private fun removeUTFCharacters(data: String): String {
        var data = data
        val p = Pattern.compile("\\\\u(\\p{XDigit}{4})")
        val m = p.matcher(data)
        val buf = StringBuffer(data.length)
        while (m.find()) {
            val s = m.group(1)
            val ch = s.toInt(16).toChar()
            m.appendReplacement(buf, Matcher.quoteReplacement(ch.toString() + ""))
        }
        m.appendTail(buf)
        data = buf.toString()
        data = data.replace("\\\"", "\"")
        return data
    }

}
