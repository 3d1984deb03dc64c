/*
 * A parcelable, mutable annotation record whose constructor arguments all have defaults, so an
 * empty instance can be built.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class Annotation(
    var annotationId: Int = 0,
    var annotationType: String? = null,
    var note: String? = null,
    var color: String? = null,
    var title: String? = null,
    var content: String? = null,
    var url: String? = null,
    var reference: String? = null,
    var pageNo: Int = 0
) : Parcelable {

    /**
     * Read-only alias that returns the current title on each read.
     */
    val annotationTitle: String? get() = title

    companion object {
        /**
         * Type codes are kept as strings, the same type as annotationType.
         */
        const val NOTE = "1"
        const val HIGHLIGHT = "9"
        const val BOOKMARK = "27"
    }
}
