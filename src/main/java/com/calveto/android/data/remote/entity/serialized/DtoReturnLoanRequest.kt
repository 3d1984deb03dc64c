/*
 * Carries a product id, format id, optional IP address and hold flag, each serialized under the
 * same JSON key as its property.
 */
package com.calveto.android.data.remote.entity.serialized

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isHold defaults to false when omitted, and ipAddress may be null.
 */
@Serializable
data class DtoReturnLoanRequest(

    @SerialName(
        value = "productId"
    )
    val productId:String,

    @SerialName(
        value = "formatId"
    )
    val formatId:String,

    @SerialName(
        value = "ipAddress"
    )
     val ipAddress:String?,

    @SerialName(
        value = "isHold"
    )
    val isHold:Boolean = false

)
