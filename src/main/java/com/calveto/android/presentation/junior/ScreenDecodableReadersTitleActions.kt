/*
 * Draws the title bar's two actions, a resources button and an about button, each with a click
 * handler remembered in its own replace group. The resources handler reads levelState and
 * productGroupState when clicked, not when composed, so it navigates with the current level's
 * decodable id and group name. It is rebuilt only when onNavigate or either state object changes.
 * The about handler depends only on onNavigate.
 */
package com.calveto.android.presentation.junior

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.calveto.android.data.remote.entity.junior.DecodableLevel
import com.calveto.android.ext.UrlBuilder
import com.calveto.android.navigation.Navigation

class ScreenDecodableReadersTitleActions(
    private val onNavigate: Function1<Navigation, Unit>,
    private val levelState: State<DecodableLevel?>,
    private val productGroupState: State<ProductGroup>
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Mask 0x11 keeps the values 1 and 16; when the result equals 16 and the composer is
        // skipping, both buttons are skipped.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -237355387,
                changed,
                -1,
                "com.calveto.android.presentation.junior.ScreenDecodableReaders.<anonymous>.<anonymous>.<anonymous> (ScreenDecodableReaders.kt:157)"
            )
        }
        composer.startReplaceGroup(-1746271574)
        val resourcesChanged = composer.changed(onNavigate) or composer.changed(levelState) or
            composer.changed(productGroupState)
        var resourcesClick = composer.rememberedValue()
        if (resourcesChanged || resourcesClick == Composer.Companion.Empty) {
            // A null level gives a null decodableId, so navigation is requested with only the
            // group name set.
            resourcesClick = {
                val currLevel = levelState.value
                onNavigate(
                    Navigation.DecodableResources(
                        decodableId = currLevel?.decodableId?.toString(),
                        groupName = productGroupState.value.nameText
                    )
                )
            }
            composer.updateRememberedValue(resourcesClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onResourcesClick = resourcesClick as Function0<Unit>
        composer.endReplaceGroup()
        val resourcesButton: @Composable () -> Unit = {
            IconButton(onClick = onResourcesClick, content = ComposableSingletonsScreenDecodableReaders.folderIcon)
        }
        // Both buttons are called with change flags 0, in the order they appear.
        @Suppress("UNCHECKED_CAST")
        (resourcesButton as (Composer, Int) -> Unit)(composer, 0)

        // A separate group keeps this remembered value apart from the resources handler, so each
        // slot is read back by the right call.
        composer.startReplaceGroup(5004770)
        val aboutChanged = composer.changed(onNavigate)
        var aboutClick = composer.rememberedValue()
        if (aboutChanged || aboutClick == Composer.Companion.Empty) {
            // The about URL is built on each click, not once at composition.
            aboutClick = {
                onNavigate(Navigation.AboutDecodables(url = UrlBuilder.buildDecodablesAboutUrl()))
            }
            composer.updateRememberedValue(aboutClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onAboutClick = aboutClick as Function0<Unit>
        composer.endReplaceGroup()
        val aboutButton: @Composable () -> Unit = {
            IconButton(onClick = onAboutClick, content = ComposableSingletonsScreenDecodableReaders.infoIcon)
        }
        @Suppress("UNCHECKED_CAST")
        (aboutButton as (Composer, Int) -> Unit)(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
