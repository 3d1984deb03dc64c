/*
 * Lists the single and multi column layouts; each one serializes as the same string as its id,
 * while title holds a display label.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ColumnView(
  val title: String,
  val id: String,
) {
  @SerialName(value = "single")
  Single("Single", "single"),

  @SerialName(value = "multi")
  Multiple("Multiple", "multi")
}
