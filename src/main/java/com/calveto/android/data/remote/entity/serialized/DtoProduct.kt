/*
 * Holds one product record decoded from remote data with kotlinx.serialization.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input. Under default Json settings, productId,
 * formatId, data, currentLocation, sourcePortalId and share must each appear, though
 * currentLocation may be null.
 */
@Serializable
data class DtoProduct(
    val bookId: String? = null,
    val productId: Int,
    val formatId: Int,
    val data: DtoProductData,
    val title: String? = null,
    val language: String? = null,
    val imageUrl: String? = null,
    val duration: DtoDuration? = null,
    val immersiveReader: Boolean = false,
    val audioCheckoutId: String? = null,
    val currentLocation: DtoCurrentLocation?,
    val consortiumId: Int? = null,
    val sourcePortalId: Int,
    val localeCode: String? = null,
    val share: Int,
    val links: Map<String, DtoLink> = emptyMap(),
)
