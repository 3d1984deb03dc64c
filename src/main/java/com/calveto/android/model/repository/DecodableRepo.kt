/*
 * Passes decodable reader game, level, book, link and resource-level requests straight through to
 * PatronServiceSerializable. A nullable ProductGroup is reduced to its nameText, and null is sent
 * when no group is given.
 */
package com.calveto.android.model.repository

import com.calveto.android.data.remote.PatronServiceSerializable
import com.calveto.android.presentation.junior.ProductGroup

class DecodableRepo(private val patronServiceSerializable: PatronServiceSerializable) {

    suspend fun getReaderGames() = patronServiceSerializable.getDecodableReadersGames()

    suspend fun getReaderLevels(productGroup: ProductGroup?) = patronServiceSerializable.getDecodableReadersLevels(
        productGroup?.nameText)

    suspend fun getReaderGameBooks(gameName: String, gameLevelId: Int) =
        patronServiceSerializable.getDecodableReadersGameBooks(gameName, gameLevelId)

    /**
     * A null productId is forwarded unchanged to the service call.
     */
    suspend fun getReaderGameLink(gameName: String, gameLevelId: Int, productId: Int?) =
        patronServiceSerializable.getDecodableReadersGameLink(gameName, gameLevelId, productId)

    suspend fun getResourceLevels(decodableGroup: ProductGroup?) = patronServiceSerializable.getDecodableResourcesLevels(decodableGroup?.nameText)

}
