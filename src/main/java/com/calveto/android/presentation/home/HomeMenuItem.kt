/*
 * Fixed set of four home menu entries, each pairing a display title with a drawable icon resource.
 */
package com.calveto.android.presentation.home

import androidx.annotation.DrawableRes
import com.calveto.android.googleplay.R

enum class HomeMenuItem(val title: String, @DrawableRes val iconRes: Int) {
    NOTES_AND_HIGHLIGHTS("My Notes & Highlights", R.drawable.ic_note_highlight),
    RATED_TITLES("My Rated Titles", R.drawable.ic_rate_title),
    TITLE_REQUESTS("My Title Requests", R.drawable.ic_title_request),
    READ_TIME("My Reading Time", R.drawable.ic_statistic)
}
