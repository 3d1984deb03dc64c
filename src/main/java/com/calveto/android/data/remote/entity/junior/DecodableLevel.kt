/*
 * Carries one decodable level's book progress as a serializable value, turns it into request query
 * parameters and checks it against a selected level.
 */
package com.calveto.android.data.remote.entity.junior

import com.calveto.android.domain.ILevel
import kotlinx.serialization.Serializable

@Serializable
data class DecodableLevel(
    val decodableId: Int,
    override val levelName: String,
    override val colorCode: String,
    override val totalBooks: Int,
    override val readBooks: Int,
    override val lastReadOn: String?,
    val productTagName: String,
    override val totalAssignedBooks: Int,
    override val readAssignedBooks: Int
) : ILevel, LastReadOn {
    /**
     * The id is formatted as text, so id 7 gives decodableId "7".
     */
    fun getQuery(): Map<String, String> {
        return mapOf(
            "producttagname" to productTagName,
            "decodableId" to "$decodableId"
        )
    }

    fun isSelected(selectedLevel: DecodableLevel?): Boolean {
        if (selectedLevel == null) {
            return false
        }
        // Only id, name and color are compared, so levels whose book counts differ still match.
        return decodableId == selectedLevel.decodableId
                && levelName == selectedLevel.levelName
                && colorCode == selectedLevel.colorCode
    }
}
