/*
 * Defines the loan screen tabs, each with a title, a path and an optional script string; MyLoans
 * has no script.
 */
package com.calveto.android.presentation.dashboard.loan

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class LoanTab(val title:String,val path:String, val getNameScript:String? = null): Parcelable {
    MyLoans("My Loans","loans"),
    History("Loan History","loans/history","EPL.Loans.GetPageName()"),
    Save("Saved Books", "saved", "EPL.Saved.GetPageName()");
}
