/*
 * Defines five rating levels with values 1 to 5, each holding active and inactive drawable ids.
 * Smiley picks a drawable by selection state, and SmileyRatingBar matches value against the
 * current rating.
 */
package com.calveto.android.presentation.feedback

import com.calveto.android.googleplay.R

enum class SmileyFeedback(
    private val value: Int,
    private val activeResource: Int,
    private val inactiveResource: Int
) {
    VERY_BAD(1, R.drawable.rating_1_active, R.drawable.rating_1),
    BAD(2, R.drawable.rating_2_active, R.drawable.rating_2),
    OK(3, R.drawable.rating_3_active, R.drawable.rating_3),
    GOOD(4, R.drawable.rating_4_active, R.drawable.rating_4),
    VERY_GOOD(5, R.drawable.rating_5_active, R.drawable.rating_5);

    /**
     * This number is what setRating receives and what rating is compared with.
     */
    fun getValue(): Int = value
    fun getActiveResource(): Int = activeResource
    fun getInactiveResource(): Int = inactiveResource
}
