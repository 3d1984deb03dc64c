/*
 * Carries one loan's details as a data class whose equality and copy use all nineteen properties.
 */
package com.calveto.library.wheelers.data.model

import java.io.Serializable

/**
 * Only authors, availability and cancelDate accept null; dates and durations stay unparsed
 * strings.
 */
data class ReturnLoanResponse(
    val name: String,
    val authors: List<Author>?,
    val availability: Int?,
    val cancelDate: String?,
    val created: String,
    val endDate: String,
    val externalItemId: String,
    val formatId: Int,
    val formatName: String,
    val imageUrl: String,
    val isHold: Boolean,
    val isbN13: String,
    val language: String,
    val loanId: Int,
    val productId: Int,
    val remainingDuration: String,
    val renewable: Boolean,
    val returnDate: String,
    val startDate: String
):Serializable
