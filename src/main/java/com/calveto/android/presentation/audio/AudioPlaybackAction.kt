/*
 * Pairs an action name with its parameter Bundle for playback commands: changing chapter,
 * reloading at a position, and syncing location with no parameters.
 */
package com.calveto.android.presentation.audio

import android.os.Bundle
import io.audioengine.mobile.Chapter

object AudioPlaybackAction {

    fun buildChangeChapter(
        chapter: Chapter,
        license: String,
        productId: Int,
        formatId: String
    ): Pair<String, Bundle> {
        // The new chapter starts at position 0, and a null contentId makes the !! throw.
        val params = AudioParams.buildFullParams(
            productId = productId,
            formatId = formatId,
            license = license,
            contentId = chapter.contentId!!,
            part = chapter.part,
            chapter = chapter.chapter,
            position = 0
        )
        return Pair("Change Chapter", params)
    }

    /**
     * Keeps the chapter's identity but uses the caller's position, with no license or product IDs.
     */
    fun buildReload(chapter: Chapter, position: Int): Pair<String, Bundle> {
        val params = AudioParams.buildPositionParams(
            contentId = chapter.contentId!!,
            part = chapter.part,
            chapter = chapter.chapter,
            position = position,
        )
        return Pair("Reload", params)
    }

    fun buildSyncLocation(): Pair<String, Bundle?> = Pair("SyncLocation", null)

}
