/*
 * Defines the dashboard loan tabs, each pairing a display title with a path; the History path
 * spans two segments.
 */
package com.calveto.android.presentation.dashboard

sealed class LoanTab(
    val title: String,
    val path: String
) {
    object MyLoan : LoanTab("My Loans", "loans")
    object History : LoanTab("Loan History", "loans/history")
    object Save : LoanTab("Saved Books", "saved")

    companion object {
        // Get all available tabs
        fun getTabs(): List<LoanTab> = listOf(MyLoan, History, Save)
    }
}
