/*
 * Adapts the Material 3 pull-to-refresh box so the caller owns the refreshing flag and updates it
 * after onRefresh runs.
 */
package com.calveto.ui_components.ui3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeRefreshLayout3(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    PullToRefreshBox(
        isRefreshing = enabled,
        onRefresh = onRefresh,
        modifier = modifier,
        content = {
            content()
        }
    )
}
