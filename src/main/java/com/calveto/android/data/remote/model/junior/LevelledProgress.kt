/*
 * Reading progress for one level group; it maps the JSON readOn field onto LastReadOn and offers
 * color and query helpers.
 */
package com.calveto.android.data.remote.model.junior

import androidx.compose.ui.graphics.Color

import com.google.gson.annotations.SerializedName

data class LevelledProgress(
    val levelGroupId: Int,
    val supplierId: Int,
    val tagName: String?,
    val levelGroupName: String,
    val groupColorCode: String,
    val totalBooks: Double,
    val readBooks: Double,
    @SerializedName("readOn") override val lastReadOn: String?,
) : LastReadOn {

    /**
     * parseColor accepts #RRGGBB or #AARRGGBB and throws on any other text.
     */
    fun getColor() = Color(android.graphics.Color.parseColor(groupColorCode))

    fun getQuery() = mapOf(
        "levelgroupid" to levelGroupId.toString()
    )
}
