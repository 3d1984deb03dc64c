/*
 * Forwards levelled-group requests to PatronServiceSerializable; a null group passes a null tag
 * name and supplier id to the progress call.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.PatronServiceSerializable
import com.calveto.android.data.remote.model.junior.LevelledGroup

class LevelledRepo(private val patronServiceSerializable: PatronServiceSerializable) {
    suspend fun fetchLevelledGroups() = patronServiceSerializable.getLevelledGroups()
    suspend fun fetchLevelledProgress(group: LevelledGroup?) =
        patronServiceSerializable.getLevelledProgress(group?.tagName, group?.supplierId)
}
