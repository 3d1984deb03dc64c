/*
 * This is the interface the presenter uses to control the reader screen: loading pages with
 * optional headers, running JavaScript in the page, showing or hiding the bars, opening intents,
 * links and new tabs, and watching the network. The presenter calls it only through its nullable
 * view, so calls made while no view is attached are skipped.
 */
package com.calveto.android.reader.wheelers.ui.reader

import android.content.Intent

interface ReaderView {

    fun clearHideBars()

    fun callJavaScriptAction(javaScript: String)

    fun clearWebView()

    fun closeReader()

    fun downloadEbookReaderApp()

    fun finishReader()

    fun loadUrl(url: String?, headers: Map<String, String>?)

    fun onOptionMenuClose()

    fun isTalkOverEnabled(): Boolean

    fun onOrientationChange(orientation: Int)

    fun onShowFullScreen(show: Boolean, delayHide: Long, withMenu: Boolean)

    fun openAdobe(url: String)

    fun openExternalUrl(url: String)

    fun openIntent(intent: Intent)

    fun openWebView(url: String, tabIndex: Int)

    fun registerEvents()

    fun registerNetworkChanged()

    fun registerShowHtml()

    fun showNoInternetError()

    fun showNoInternetDialogFinish()

    fun handleNetworkState()

    fun triggerOrientationChange(orientation: Int)

    fun triggerBrightnessChange(status: Int)

    fun initReader()

    fun actionToggleMenu(isShow: Boolean)

    fun actionClose()

}
