/*
 * Deserializable snapshot of the reader's position and book details, with derived values for
 * brightness mode, a page number of at least one, and whether text settings apply.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import com.calveto.android.reader.wheelers.ui.reader.components.BrightnessSettingsMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CurrentStateInfo(
    val currentPage: Int,
    val chapterTitle: String = "",
    val bookTitle: String? = null,
    val totalPages: Int,
    val isImmersiveReaderEnabled: Boolean = false,
    val productId: Int,
    @SerialName("formartId")
    val formatId: Int,
    val language: String? = null,
    val isPreview: Boolean = false,
    val isPrePaginated: Boolean = false,
    val contextMenuLinks: ContextMenuLinks = ContextMenuLinks()
) {
    private fun isEpub() = formatId == 1

    val brightnessSettingsMode: BrightnessSettingsMode
        get() = when {
            // Checked first, so any content that is not pre-paginated gets free-flow mode whatever
            // its format; only pre-paginated content splits into EPUB mode (formatId 1) or PDF
            // mode.
            !isPrePaginated -> BrightnessSettingsMode.FREE_FLOW_MODE
            isEpub() -> BrightnessSettingsMode.PRE_PAGINATED_EPUB_MODE
            else -> BrightnessSettingsMode.PDF_MODE
        }

    val valueFrom: Int
        get() = 1

    /**
     * Clamps to valueFrom: page 0 or -1 becomes 1, and page 5 stays 5.
     */
    val normalizedCurrentPage: Int
        get() = currentPage.coerceAtLeast(valueFrom)

    val textSettingsEnabled: Boolean
        get() = !isPrePaginated
}
