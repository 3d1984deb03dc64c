/*
 * Declares the screen operations ReaderPresenter calls: page loading and progress, menu bars,
 * scripts, orientation and brightness, and opening links, files and intents.
 */
package com.calveto.library.wheelers.ui.reader

import android.content.Intent
import com.calveto.library.wheelers.ui.base.IndicatorView

interface ReaderView: IndicatorView {

    fun openAcsmFile(url: String)

    fun openExternalUrl(url: String)

    fun refreshSystemUi()

    fun hideMenuBars()

    fun setOffline(isOffline: Boolean)

    /**
     * ReaderPresenter passes 1 or -1 as the brightness step.
     */
    fun adjustBrightness(status: Int)

    fun hideProgress()

    fun onDownloadState(downloadState: String)

    fun setMenuVisible(show: Boolean, delayHide: Long, withMenu: Boolean)

    fun evaluateScript(javaScript: String)

    fun isVoiceOverActive(): Boolean

    fun showProgress()

    /**
     * ReaderPresenter passes -1 for auto, 1 for portrait and 0 for landscape.
     */
    fun setOrientation(orientation: Int)

    fun loadUrlWithHeaders(url: String?, headers: Map<String, String>?)

    fun openInTab(url: String, tabIndex: Int)

    fun applyDefaults()

    fun showNoInternetDialogFinish()

    fun startActivityIntent(intent: Intent)

    fun showErrorPage()

    fun onPageReady()
}
