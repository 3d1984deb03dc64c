/*
 * Event payload holding a single mutable product id.
 */
package com.calveto.android.reader.wheelers.data.event

data class BookOfflineEvent(
    var productId: Int,
)
