/*
 * Shows ClassReadingGoals filled with Mock.goals, wrapped in a GoalsState. It passes a navigation
 * callback with an empty body, so any navigation request made from the preview does nothing.
 */
package com.calveto.android.presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calveto.android.navigation.Navigation
import com.calveto.android.viewmodel.GoalsState

internal object GoalsPreviewContent {
    private fun ignoreNavigation(navigation: Navigation) {}

    @Composable
    fun content() {
        val state = GoalsState(Mock.goals)

        ClassReadingGoals(
            modifier = Modifier,
            readingGoalsState = state,
            onNavigate = GoalsPreviewContent::ignoreNavigation
        )
    }
}
