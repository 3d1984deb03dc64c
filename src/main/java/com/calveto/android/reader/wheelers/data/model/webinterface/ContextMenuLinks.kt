/*
 * Holds optional links for a context menu, each left null when its key is absent from the decoded
 * input.
 */
package com.calveto.android.reader.wheelers.data.model.webinterface

import com.calveto.android.data.remote.entity.serialized.DtoLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the serialized keys _self and return, the latter a Kotlin keyword, onto self and
 * _return.
 */
@Serializable
data class ContextMenuLinks(
    @SerialName("_self")
    val self: DtoLink? = null,
    val read: DtoLink?  = null,
    @SerialName("return")
    val _return: DtoLink? = null,
    val borrow: DtoLink?  = null
)
