/*
 * Lays out the given faces in one evenly spaced row and leaves the selected rating to the caller.
 * A face counts as selected when its value equals rating. Tapping a face passes its value to
 * setRating, and the caller must pass that back as rating for the highlight to move. A rating
 * outside 1 to 5, such as 0, selects no face, and an entry listed twice is selected twice.
 */
package com.calveto.android.presentation.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SmileyRatingBar(
    data: List<SmileyFeedback>,
    rating: Int,
    setRating: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(8.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(38.dp), // Fixed row height for the smileys
            horizontalArrangement = Arrangement.SpaceEvenly, // Distribute smileys evenly
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives every face an equal share of the width, a fifth each for all five
            // levels.
            data.map { smiley ->
                Smiley(
                    smileyData = smiley,
                    selected = smiley.getValue() == rating,
                    modifier = Modifier
                        .weight(1f),
                    onClick = { setRating(smiley.getValue()) }
                )
            }
        }
    }
}
