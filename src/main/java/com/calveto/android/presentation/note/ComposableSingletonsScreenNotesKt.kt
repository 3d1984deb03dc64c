/*
 * Holds reusable composable lambdas for the notes screen: a search hint label and a back-arrow
 * icon, each stored once as a value so callers pass the same lambda instance.
 */
package com.calveto.android.presentation.note

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the notes screen.
internal object ComposableSingletonsScreenNotesKt {

    /**
     * Has a RowScope receiver, so it can only be invoked inside a Row-like slot, such as a text
     * field's placeholder.
     */
    val searchHint: @Composable RowScope.() -> Unit = {
        Text(
            text = "Search"
        )
    }

    /**
     * Uses the auto-mirrored arrow, which flips direction in right-to-left layouts.
     */
    val backIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
            contentDescription = ""
        )
    }
}
