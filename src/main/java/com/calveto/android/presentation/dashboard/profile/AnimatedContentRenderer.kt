/*
 * Picks the profile body for a boolean target state from an animated content transition, passing
 * the shared mutable profile list and update callback through unchanged.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.calveto.android.domain.ItemProfile

class AnimatedContentRenderer(
    private val onUpdateProfile:(Int, String) -> Unit,
    private val itemProfiles: MutableState<List<ItemProfile>>
) {
    @Composable
    fun renderAnimatedContent(targetState: Boolean, scope: AnimatedContentScope) {
        // False renders the profiles; true renders the offline view.
        when (targetState) {
            false -> {
                Profile(profiles = itemProfiles.value, onUpdateProfile = onUpdateProfile)
            }
            true -> {
                ProfileOfflineView()
            }
        }
    }
}
