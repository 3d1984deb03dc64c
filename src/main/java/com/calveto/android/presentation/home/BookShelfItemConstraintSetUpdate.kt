/*
 * Snapshots a ConstraintLayout scope's current constraints on each updateConstraints call and
 * hands the snapshot either to the shared start and end states or to the channel, depending on
 * whether both states are already filled.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calveto.android.presentation.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class BookShelfItemConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) {
    fun updateConstraints() {
        // Each call wraps a clone of the container object, so every snapshot is a separate copy.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // The first set seeds both states; later sets are sent through the channel
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
            return
        }

        // trySend never suspends; if the channel is full or closed, this snapshot is dropped and
        // the result is ignored.
        channel.trySend(constraintSet)
    }
}
