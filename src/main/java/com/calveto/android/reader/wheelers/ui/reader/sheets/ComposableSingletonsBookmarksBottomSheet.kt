/*
 * Holds fixed composable lambdas used as content slots by the bookmarks bottom sheet: two button
 * labels read from string resources and a close icon with a fixed gray tint.
 */
package com.calveto.android.reader.wheelers.ui.reader.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.calveto.android.googleplay.R

object ComposableSingletonsBookmarksBottomSheetKt {
    /**
     * The RowScope receiver matches the shape of a Material button's content slot, so this can be
     * passed as a button's content without wrapping.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

    /**
     * A null content description marks the icon as decorative.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = null, tint = Color.Gray)
    }

    internal val yesButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.yes))
    }
}
