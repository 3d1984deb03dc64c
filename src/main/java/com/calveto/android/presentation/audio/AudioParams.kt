/*
 * Builds Bundles of playback parameters and reads them back through Bundle extension getters that
 * use the same string keys. buildPositionParams carries only the content ID, part, chapter and
 * position, while buildFullParams adds the license, product ID and format ID.
 */
package com.calveto.android.presentation.audio

import android.os.Bundle
import androidx.core.os.bundleOf

object AudioParams {

    fun buildFullParams(
        productId: Int,
        formatId: String,
        license: String,
        contentId: String,
        part: Int,
        chapter: Int,
        position: Int
    ) = bundleOf(
        "license" to license,
        "content_id" to contentId,
        "current_part" to part,
        "current_chapter" to chapter,
        "current_position" to position,
        "productId" to productId.toLong(),
        "formatId" to formatId
    )

    fun buildPositionParams(
        contentId: String,
        part: Int,
        chapter: Int,
        position: Int
    ) = bundleOf(
        "content_id" to contentId,
        "current_part" to part,
        "current_chapter" to chapter,
        "current_position" to position,
    )

    fun Bundle.getCurrentChapter(): Int {
        return getInt("current_chapter")
    }

    fun Bundle.getContentId(): String? {
        return getString("content_id")
    }

    fun Bundle.getFormatId(): String? {
        return getString("formatId")
    }

    fun Bundle.getLicense(): String? {
        return getString("license")
    }

    /**
     * Like the other Int getters, this returns 0 when the key is missing, as Bundle.getInt does.
     */
    fun Bundle.getCurrentPart(): Int {
        return getInt("current_part")
    }

    fun Bundle.getCurrentPosition(): Int {
        return getInt("current_position")
    }

    /**
     * Uses getLong because buildFullParams stores the Int ID after toLong, so an Int read would
     * not match the stored type.
     */
    fun Bundle.getProductId(): Long {
        return getLong("productId")
    }

    fun Bundle.getSpeed(): Float {
        return getFloat("speed")
    }
}
