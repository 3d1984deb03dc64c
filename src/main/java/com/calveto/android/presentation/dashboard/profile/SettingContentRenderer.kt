/*
 * Renders the offline settings panel for an animated content transition's target setting and
 * forwards the three callbacks to it. A null target draws nothing.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.calveto.android.domain.ProfileSetting

class SettingContentRenderer(
    private val onChangeSetting:(String,Boolean) -> Unit,
    private val onDownloadedEbookClicked:() -> Unit,
    private val onDownloadedAudiobooksClicked:() -> Unit
) {
    @Composable
    fun renderSettingContent(targetState: ProfileSetting?, scope: AnimatedContentScope){
        when(targetState){
            // Null draws nothing, so the transition shows an empty slot. ProfileOfflineSetting
            // only ever receives a non-null, smart-cast setting.
            null -> {}
            else -> {
                ProfileOfflineSetting(
                    setting = targetState,
                    onChangeSetting = onChangeSetting,
                    onDownloadedEbookClicked = onDownloadedEbookClicked,
                    onDownloadedAudiobooksClicked = onDownloadedAudiobooksClicked
                )
            }
        }
    }
}
