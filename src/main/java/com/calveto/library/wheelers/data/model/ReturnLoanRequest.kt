/*
 * Names the product, format and IP address for a return; isHold defaults to false.
 */
package com.calveto.library.wheelers.data.model

data class ReturnLoanRequest(
    val productId: String,
    val formatId: String,
    val ipAddress: String,
    val isHold: Boolean = false
)
