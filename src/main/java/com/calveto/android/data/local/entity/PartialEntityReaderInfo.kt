/*
 * Room entity for a product's reader location and progress.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity

/**
 * Only reference has a default (null); position is nullable yet must be passed explicitly.
 */
@Entity
data class PartialEntityReaderInfo(
    val productId: Int,
    val reference: String? = null,
    val section: String,
    val position: String?,
    val url: String,
    val readPercentage: Double,
    val modifiedOn: String
)
