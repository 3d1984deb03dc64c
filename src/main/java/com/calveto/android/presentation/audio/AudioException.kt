/*
 * Runtime error whose message names the product and format IDs, wrapping any cause.
 */
package com.calveto.android.presentation.audio

class AudioException(
    productId: Int,
    formatId: String,
    throwable: Throwable?
) : RuntimeException("Book ID: $productId, Format ID: $formatId", throwable)
