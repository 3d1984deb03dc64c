/*
 * Forwards decodable progress requests for a product group to PatronService, passing only the
 * group's nameText.
 */
package com.calveto.android.repository

import com.calveto.android.data.remote.PatronService
import com.calveto.android.presentation.junior.ProductGroup

class DecodableRepo(private val patronService: PatronService) {
    /**
     * A null group reaches the service as a null name.
     */
    suspend fun fetchGroupItems(productGroup: ProductGroup?) =
        patronService.getDecodableReadersProgress(productGroup?.nameText)

    suspend fun fetchGroupDetails(decodableGroup: ProductGroup?) =
        patronService.getDecodableResourcesProgress(decodableGroup?.nameText)
}
