/*
 * States of returning a loan; only Success carries the book's title and ids.
 */
package com.calveto.android.domain

sealed class ReturnLoanState {
    data object Loading : ReturnLoanState()
    data object Failure : ReturnLoanState()
    data class Success(
        val bookTitle: String,
        val productId: Long,
        val formatId: Int
    ) : ReturnLoanState()
}
