/*
 * Holds one reader annotation as a serializable, parcelable value and derives its display data
 * from it: a drawable and a removal-dialog string chosen by annotationType, and a Compose color
 * parsed from the stored color string.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.calveto.android.ext.fromHex
import com.calveto.android.googleplay.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Annotation(
  val annotationId: Int = 0,
  val annotationType: AnnotationType = AnnotationType.NOTE,
  val note: String? = null,
  val color: String? = null,
  val title: String? = null,
  val content: String? = null,
  val url: String? = null,
  var reference: String? = null,
  val pageNo: Int = 0,
) : Parcelable {
  /**
   * Returns title unchanged, with no fallback when it is null.
   */
  val annotationTitle: String? get() = title

  /**
   * Exhaustive over AnnotationType, so any new type must also be handled here and in
   * removeDialogTitleRes, or the build fails.
   */
  val iconRes: Int
    get() = when (annotationType) {
      AnnotationType.NOTE -> R.drawable.ic_notes
      AnnotationType.HIGHLIGHT -> R.drawable.ic_highlight
      AnnotationType.BOOKMARK -> R.drawable.ic_book_mark
    }

  // Falls back to a default color when the color string is missing or cannot be parsed.
  val noteColor: Color
    get() = runCatching {
      Color.fromHex(
        color!!,
      )
    }.getOrDefault(Color.Black)

  val removeDialogTitleRes: Int
    get() = when (annotationType) {
      AnnotationType.NOTE -> R.string.note_removal_dialog_message
      AnnotationType.HIGHLIGHT -> R.string.highlight_removal_dialog_message
      AnnotationType.BOOKMARK -> R.string.bookmark_removal_dialog_message
    }
}
