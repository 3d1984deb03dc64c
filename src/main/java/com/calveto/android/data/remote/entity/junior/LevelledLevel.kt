/*
 * Serializable progress record for one level of a levelled group, exposed through the ILevel and
 * LastReadOn interfaces.
 */
package com.calveto.android.data.remote.entity.junior

import com.calveto.android.domain.ILevel
import kotlinx.serialization.Serializable

/**
 * Reading progress of one level of a levelled group, as listed by /api/levelled/progress.
 */
@Serializable
data class LevelledLevel(
    val levelGroupId: Int,
    val supplierId: Int,
    val tagName: String?,
    override val levelName: String,
    override val colorCode: String,
    override val totalBooks: Int,
    override val readBooks: Int,
    override val lastReadOn: String?,
    override val totalAssignedBooks: Int,
    override val readAssignedBooks: Int
) : ILevel, LastReadOn {
    /**
     * Rebuilt on each read; for levelGroupId 12 it yields the map levelgroupid=12 for use as query
     * parameters.
     */
    val query: Map<String, String>
        get() = mapOf("levelgroupid" to "$levelGroupId")
}
