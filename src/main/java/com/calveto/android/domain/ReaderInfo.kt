/*
 * Groups a book's ids, title and image URL with optional currentLocation and audioCheckoutId.
 */
package com.calveto.android.domain

data class ReaderInfo(
    val productId: Int,
    val formatId: Int,
    val currentLocation: CurrentLocation?,
    val audioCheckoutId: String?,
    val bookTitle: String,
    val bookImageUrl: String
)
