/*
 * Shows a book's table of contents in a reader bottom sheet and keeps one chapter marked as
 * current. On start it registers with the activity's web interface and asks for the current state.
 * Only after that does it request the contents, whose reply flows through onResult into binding
 * and chapter selection. The selection lives in currentChapterPos and currentChapterTitle;
 * setCurrentChapter updates them and onStop resets them, so each start begins with nothing
 * selected. Taps and refreshes go back through the same web interface.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.contents

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.calveto.library.R
import com.calveto.library.wheelers.ui.reader.CurrentStateInfo
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.DownloadStatusEvent
import com.calveto.library.wheelers.ui.reader.bottommenu.webinterface.WebInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import nz.co.meldavia.android.util.JSANetworkUtil

class ContentsMenuFragment : Fragment(), ContentsMenuMvcViewImpl.Listener, WebInterface.WebInterfaceListener {

    private var contentsMenuItems: List<ContentsMenuItem>? = null
    private var contentsMenuMvcView: ContentsMenuMvcViewImpl? = null
    private var currentMenuItem: ContentsMenuItem? = null
    /**
     * Index of the item flagged current, or -1 when none is selected yet; -1 also makes the next
     * scroll the initial one.
     */
    private var currentChapterPos = -1
    private var currentChapterTitle: String = ""
    private var canSetCurrentChapter = true
    private var currentStateInfo: CurrentStateInfo?=null

    private var webInterface: WebInterface?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an EPFReaderActivity, otherwise this cast throws.
        webInterface = (requireActivity() as EPFReaderActivity).webInterface
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        contentsMenuMvcView = ContentsMenuMvcViewImpl(inflater, container)
        contentsMenuMvcView?.registerListener(this)
        return contentsMenuMvcView?.getRootView()
    }

    private fun bindTocItems(contentsItems: List<ContentsMenuItem>, currentStateInfo: CurrentStateInfo?) {
        contentsMenuItems = contentsItems

        contentsMenuMvcView?.setContentAvailableState()

        contentsMenuMvcView?.bindContentsListItems(contentsItems)

        // A chapter is only marked once state info has arrived; without it the list shows with no
        // chapter flagged.
        if(currentStateInfo != null){
            setCurrentChapter(getChapterActive(contentsMenuItems))
        }
    }

    // First unread chapter, or the first chapter when all have been read
    private fun getChapterActive(contentsMenuItems: List<ContentsMenuItem>?): String {
        if (contentsMenuItems!=null&&contentsMenuItems.isNotEmpty()) {
            for (contentsMenuItem in contentsMenuItems) {
                if(!contentsMenuItem.isRead) {
                    return contentsMenuItem.title
                }
            }
            return contentsMenuItems[0].title
        }else return ""
    }

    private fun loadTableOfContents() {
        webInterface?.getToc { value -> onResult(value) }
    }

    private fun setCurrentChapter(chapterTitle: String) {
        // An unchanged title does nothing, so repeated updates for the same chapter don't
        // rescroll.
        if (currentChapterTitle == chapterTitle)
            return

        if (contentsMenuItems != null && contentsMenuItems!!.isNotEmpty()) {
            contentsMenuItems?.forEachIndexed { index, contentsMenuItem ->
                if ((contentsMenuItem.title == chapterTitle) && (chapterTitle != currentChapterTitle)) {

                    val initialChapterPos = if (currentChapterPos == -1) true else false

                    if (currentChapterPos != -1) {
                        contentsMenuItems?.getOrNull(currentChapterPos)?.isCurrent = false
                        contentsMenuMvcView?.notifyItemChanged(currentChapterPos)
                    }

                    // The scroll target is the index plus an offset; the flag passed is false only
                    // when no chapter was selected before, that is the first selection after
                    // start.
                    val scrollToPosOffset = getScrollOffset(currentChapterPos, index, contentsMenuItems!!.size)
                    contentsMenuMvcView?.scrollToChapter(index + scrollToPosOffset, !initialChapterPos)
                    contentsMenuItem.isCurrent = true
                    contentsMenuMvcView?.notifyItemChanged(index)
                    currentChapterPos = index
                    currentChapterTitle = chapterTitle
                }
            }
        }
    }

    // Offset added to the target position so that a few neighbouring chapters stay visible
    private fun getScrollOffset(currentChapterPos: Int, newChapterPos: Int, tocItemCount: Int): Int {
        // With no previous selection currentChapterPos is -1, so scrollUp is false and middle
        // chapters get +2.
        val scrollUp = if (newChapterPos < currentChapterPos) true else false

        // Position 0, the last index or anything past it gets no offset; the end of the list needs
        // none.
        if(newChapterPos==0||newChapterPos>=(tocItemCount-1)){
            return 0
        }
        if(newChapterPos ==1){
            return -1
        }
        if(newChapterPos == tocItemCount-2){
            return 1
        }
        if(newChapterPos == 2){
            return -2
        }
        if(newChapterPos == tocItemCount-3){
            return 2
        }

        // Example with 10 items: moving from 7 to 5 gives -2, target 3; from 3 to 5 gives +2,
        // target 7; index 8 gives +1, target 9; index 1 gives -1, target 0.
        if(scrollUp){
            return -2
        }else {
            return 2
        }

    }

    override fun onStart() {
        super.onStart()
        webInterface?.registerListener(this)
        // The empty state shows until the contents reply reaches onResult.
        contentsMenuMvcView?.setNoContentState()
        onInitializationEvent()
    }

    override fun onStop() {
        super.onStop()
        currentMenuItem?.isCurrent = false
        // Clearing these makes the next start treat the active chapter as a first selection, even
        // if it is unchanged.
        currentChapterTitle = ""
        currentChapterPos = -1
        webInterface?.unregisterListener(this)
    }


    override fun onInitializationEvent() {
        // Contents are requested only inside this callback, so currentStateInfo is already set
        // when bindTocItems decides whether to mark a chapter.
        webInterface?.getCurrentStateInfo { value ->
            currentStateInfo = value
            if (value.isPreview) {
                contentsMenuMvcView?.setPreviewMode()
            }
            loadTableOfContents()
        }
        webInterface?.getDownloadSize()

    }

    override fun onCurrentStateInfo(currentStateInfo: CurrentStateInfo?) {
        this.currentStateInfo = currentStateInfo
    }

    override fun onCurrentChapterUpdate(currentChapter: String?) {
    }

    override fun onDownloadSizeUpdate(downloadedMb: Double) {
        contentsMenuMvcView?.bindDownloadedMegabytes(downloadedMb)
    }

    override fun onRefreshItemsClicked() {
        // A refresh needs a connection; once refreshContent calls back, the contents are requested
        // again.
        if(!JSANetworkUtil.isNetworkAvailable(requireActivity())){
            showNoInternetDialogFinish()
        }else webInterface?.refreshContent {
            loadTableOfContents()
        }

    }
    fun onResult(contentsMenuItems: List<ContentsMenuItem>){
        // An empty reply shows the empty state and leaves the previously bound items in
        // contentsMenuItems.
        if (contentsMenuItems.isEmpty()){
            contentsMenuMvcView?.setNoContentState()
        }else {
            bindTocItems(contentsMenuItems, currentStateInfo)
            webInterface?.refreshCurrentState(null)
        }
    }

    override fun hideMenuBottomSheet() {
        (requireActivity() as EPFReaderActivity).hideMenuSheet()
    }

    override fun onMenuItemClicked(item: ContentsMenuItem) {
        setCurrentChapter(item.title)

        canSetCurrentChapter = false
        webInterface?.navigateToPage(item.url)
        // The flag stays false for 4000 ms after the tap and is reset on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            canSetCurrentChapter = true
        }, 4000)
    }

    override fun onBookDownloadStatus(event: DownloadStatusEvent) {

    }

    fun showNoInternetDialogFinish() {
        // Back and outside taps can't dismiss this dialog; only the OK button closes it.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.N))
            .setIcon(AppCompatResources.getDrawable(requireContext(), io.cyrirex.stratasnap.utility.R.drawable.a))
            .setMessage(Html.fromHtml(getString(R.string.z)))
            .setPositiveButton(("OK"
            )){ dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                show()
            }
    }
}
