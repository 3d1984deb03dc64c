/*
 * Room row recording a sent notification, keyed by productId so each product holds at most one
 * row; sentDateTime defaults to when the object is built.
 */
package com.calveto.android.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calveto.android.domain.NotificationType
import org.threeten.bp.LocalDateTime

@Entity(tableName = "notifications")
data class EntityNotification(
    @PrimaryKey
    val productId: Int,
    val loanId: Int,
    val type: NotificationType,
    val sentDateTime: LocalDateTime = LocalDateTime.now()
)
