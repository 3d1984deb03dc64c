/*
 * Plain value holding an optional audio position: the part, the chapter, an offset and when it was
 * last changed.
 */
package com.calveto.android.data.local.entity

import kotlinx.datetime.LocalDateTime

data class EntityAudioCurrentLocation(
    val part: String? = null,
    val chapter: String? = null,
    val position: Long? = null,
    val modifiedOn: LocalDateTime? = null
)
