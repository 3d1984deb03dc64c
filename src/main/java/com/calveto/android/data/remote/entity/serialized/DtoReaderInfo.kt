/*
 * Serializable bundle of a patron and a book, plus a portal that falls back to DtoPortal() when
 * absent.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.Serializable

@Serializable
data class DtoReaderInfo(
    val portal: DtoPortal = DtoPortal(),
    val patron: DtoPatron,
    val book: DtoProduct,
)
