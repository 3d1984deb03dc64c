/*
 * Maps each annotation type to a numeric string code, which serves both as its serialized name and
 * as key.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AnnotationType(val key: String) {
  @SerialName(value = "1")
  NOTE("1"),
  @SerialName(value = "9")
  HIGHLIGHT("9"),
  @SerialName(value = "27")
  BOOKMARK("27")
}
