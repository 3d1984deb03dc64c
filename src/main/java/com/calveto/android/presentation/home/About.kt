/*
 * Fixed set of home-screen "about" entries, each pairing a string resource with a URL, plus a
 * helper that lists which ones to show.
 */
package com.calveto.android.presentation.home

import com.calveto.android.googleplay.R

sealed class About(val titleRes: Int, val url: String) {

    object AboutUs : About(R.string.screen_home_ePlatform, "")

    object RateReview : About(R.string.screen_home_rate_review, "")

    object Policy : About(R.string.screen_home_policy, "https://www.vendor.example/au/privacy-policy")

    object Feedback : About(R.string.screen_home_feedback, "")

    object ToS : About(R.string.screen_home_conditions, "https://www.vendor.example/au/terms-and-conditions/")

    object ContactLibrary : About(R.string.screen_home_contact_library, "")

    companion object {
        /**
         * Returns three of the six entries in this order, leaving out RateReview, Policy and ToS.
         */
        fun getAll(): List<About> {
            return listOf(AboutUs, ContactLibrary, Feedback)
        }
    }
}
