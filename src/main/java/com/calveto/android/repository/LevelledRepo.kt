/*
 * Forwards requests for the levelled group list and for one group's progress to PatronService.
 */
package com.calveto.android.repository

import com.calveto.android.data.remote.PatronService
import com.calveto.android.data.remote.model.junior.LevelledGroup

class LevelledRepo(private val patronService: PatronService) {
    suspend fun fetchLevels() =
        patronService.getLevelledGroups()

    /**
     * A null group sends both tagName and supplierId as null.
     */
    suspend fun fetchLevelledGroupDetails(group: LevelledGroup?) =
        patronService.getLevelledProgress(group?.tagName, group?.supplierId)
}
