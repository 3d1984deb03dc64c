/*
 * Holds one reading level with book counts and a last-read time, and derives a color and a query
 * map from its fields.
 */
package com.calveto.android.data.remote.model.junior

import androidx.compose.ui.graphics.Color
import com.calveto.android.ext.fromHex

data class DecodableReadersLevel(
    val decodableId: Int,
    val levelName: String,
    val colorCode: String,
    val totalBooks: Double,
    val readBooks: Double,
    override val lastReadOn: String?,
    val productTagName: String,
) : LastReadOn {
    /**
     * This is parsed again from colorCode on every read and is not cached.
     */
    val color: Color
        get() = Color.fromHex(colorCode)

    /**
     * This is rebuilt on each access, and the id is sent as a decimal string.
     */
    val query: Map<String, String>
        get() = mapOf(
            "producttagname" to productTagName,
            "decodableId" to decodableId.toString()
        )

    /**
     * Only the id, level name and color code are compared, and a null selection gives false.
     */
    fun isSelected(selectedLevel: DecodableReadersLevel?): Boolean =
        selectedLevel?.let { decodableId == it.decodableId && levelName == it.levelName && colorCode == it.colorCode }
            ?: false
}
