/*
 * Composes one settings row inside a ConstraintLayout scope, with a title and a description on the
 * left that end at a switch pinned to the right edge. Each run resets the scope and rebuilds the
 * references and constraints. A side effect then snapshots the scope's constraint data. Toggling
 * the switch writes checkState first and then calls onSettingChanged with the same value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calveto.android.presentation.dashboard.profile

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.calveto.ui_components.ui.theme.values.jcSwitchColors
import kotlinx.coroutines.channels.Channel

internal class SettingRowLayout(
    var description: String,
    var contentTracker: MutableState<Any?>,
    var scope: ConstraintLayoutScope,
    var name: String,
    var end: MutableState<RawConstraintSet?>,
    var start: MutableState<RawConstraintSet?>,
    var channel: Channel<RawConstraintSet>,
    var compositionSource: Ref<CompositionSource>,
    var checkState: MutableState<Boolean>,
    var onSettingChanged: (Boolean) -> Unit,
    var enabled: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Sets contentTracker to Unit on every run, so readers of that state can tell this content
        // has composed.
        contentTracker.value = Unit
        // Only an Unknown source is replaced; a source that was already set keeps its value.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means the constraints built below start from scratch and do not
        // pile onto those from the last run.
        scope.reset()
        with(scope) {
            // The refs are taken by position: the first is the title, the second the description
            // and the third the switch.
            val ref = scope.createRefs()
            val titleRef = ref.component1()
            val descriptionRef = ref.component2()
            val switch = ref.component3()
            SettingTitle(
                Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(switch.start)
                    // Both texts end at switch.start and use preferredWrapContent, so they size to
                    // their content but never grow under the switch.
                    width = Dimension.preferredWrapContent
                },
                name
            )
            SettingDescription(
                Modifier.constrainAs(descriptionRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                    // Only the description gets the 8.dp gap before the switch; the title ends
                    // flush against it.
                    end.linkTo(switch.start, 8.dp)
                    width = Dimension.preferredWrapContent
                },
                description
            )
            Switch(
                checked = checkState.value,
                onCheckedChange = {
                    checkState.value = it
                    onSettingChanged.invoke(it)
                },
                modifier = Modifier.constrainAs(switch) {
                    // Linking both top and bottom to the parent centres the switch vertically
                    // across the two text lines.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                enabled = enabled,
                colors = SwitchDefaults.jcSwitchColors()
            )
        }
        // Keeps the first constraint set as the start/end state and sends later ones to the channel
        SideEffect {
            // A clone is needed because the scope's container is reset and refilled on each run;
            // the copy keeps this run's constraints.
            val constraintSet = scope.containerObject.clone()
            val rawConstraintSet = RawConstraintSet(constraintSet)
            // If either state is still null, both get this same snapshot, so start and end match
            // until a later set arrives.
            if (start.value == null || end.value == null) {
                start.value = rawConstraintSet
                end.value = start.value
            } else {
                // trySend never suspends; if the channel cannot accept the snapshot right now, it
                // is dropped.
                channel.trySend(rawConstraintSet)
            }
        }
    }
}
