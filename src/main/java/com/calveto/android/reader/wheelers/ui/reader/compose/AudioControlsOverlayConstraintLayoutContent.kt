/*
 * Lays out an audio control overlay inside a constraint layout. The play/pause button uses a 70 dp
 * value, and the volume and sleep timer buttons use 40 dp values on either side of it. On a full
 * run, invoke writes contentTracker and reads three references from scope. It then emits one Box
 * node per button, ending each modifier chain with PlayPauseConstraints, VolumeConstraints or
 * SleepTimerConstraints; the two side objects anchor to the play/pause reference. Last, it passes
 * a ConstraintSetUpdater to EffectsKt.i, which puts the first constraint set captured from scope
 * into start and end and sends each later one through channel.
 */
package com.calveto.android.reader.wheelers.ui.reader.compose

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.VerticalAnchorable

import com.calveto.android.googleplay.R

import kotlinx.coroutines.channels.Channel

/**
 * Runs as the content lambda of a constraint layout. contentTracker, compositionSource, scope,
 * channel, start and end come from that layout, and isPlaying and the three click callbacks come
 * from the caller. start and end are only written through ConstraintSetUpdater.
 */
class AudioControlsOverlayConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isPlaying: Boolean,
    private val onPlayPauseClick: () -> Unit,
    private val onVolumeClick: () -> Unit,
    private val onSleepTimerClick: () -> Unit
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed pick the branch. For example, changed = 6 gives 6 and 3 = 2,
        // so if composer.j() is also true, only composer.M() runs and nothing below is built. Any
        // other value, such as 0 or 1, always runs the full body.
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            if (ComposerKt.M())
                ComposerKt.U(
                    -74958949,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            // Only the full branch writes contentTracker, so it is written once for every run that
            // rebuilds the buttons.
            this.contentTracker.value = Unit
            // compositionSource moves from Unknown to Content at most once. Later runs leave any
            // other value untouched.
            if (this.compositionSource.a() == CompositionSource.Unknown) {
                this.compositionSource.b(CompositionSource.Content)
            }
            this.scope.e()
            composer.W(-556076799)
            // The three references are bound by position. The constraint objects below refer to
            // playPauseRef by name, so swapping these assignments would move the buttons.
            val references = this.scope.h()
            val volumeRef: ConstrainedLayoutReference = references.a()
            val playPauseRef: ConstrainedLayoutReference = references.b()
            val sleepTimerRef: ConstrainedLayoutReference = references.c()
            composer.W(5004770)
            // The icon state is rebuilt only when the check on isPlaying reports a change or the
            // read slot equals Composer.a.a(). Otherwise the state stored earlier is reused.
            val isPlayingChanged: Boolean = composer.a(this.isPlaying)
            var cachedIconRes: Any? = composer.D()
            if (isPlayingChanged || cachedIconRes === Composer.a.a()) {
                val derivedIconRes =
                    SnapshotStateKt.e({ if (this.isPlaying) R.drawable.ic_pause_filled else R.drawable.ic_play_filled })
                composer.t(derivedIconRes)
                cachedIconRes = derivedIconRes
            }
            val iconResState = cachedIconRes as State<Int>
            composer.Q()
            val companion = Modifier
            // The play/pause chain starts from Dp.k(70F), and the two side buttons use Dp.k(40F).
            // All three then get the same rounded shape and the background colour from the theme's
            // h0().
            val clip = ClipKt.a(SizeKt.t(companion, Dp.k(70F)), RoundedCornerShapeKt.g())
            val materialTheme = MaterialTheme.a
            val themeStable = MaterialTheme.b
            val backgroundDefault =
                BackgroundKt.d(
                    clip,
                    materialTheme.a(composer, themeStable)
                        .h0(),
                    null,
                    2,
                    null
                )
            composer.W(5004770)
            // A new wrapper lambda is stored only when the check on onPlayPauseClick reports a
            // change or the slot is empty. The wrapper calls the callback held by this instance.
            val playPauseClickChanged: Boolean = composer.V(this.onPlayPauseClick)
            var cachedPlayPauseClick: Any? = composer.D()
            if (playPauseClickChanged || cachedPlayPauseClick === Composer.a.a()) {
                val onClick: () -> Unit = { this.onPlayPauseClick() }
                composer.t(onClick)
                cachedPlayPauseClick = onClick
            }
            val playPauseClick = cachedPlayPauseClick as () -> Unit
            composer.Q()
            // The cached wrapper is the click handler for the play/pause Box. The volume and sleep
            // timer buttons repeat this same pattern with their own callbacks.
            val clickableDefault =
                ClickableKt.f(
                    backgroundDefault,
                    false,
                    null,
                    null,
                    playPauseClick,
                    7,
                    null
                )
            composer.W(1849434622)
            var cachedPlayPauseConstraints: Any? = composer.D()
            // PlayPauseConstraints is a stateless object, so it is stored once with no change
            // check. The side constraints are instead rebuilt whenever playPauseRef changes.
            if (cachedPlayPauseConstraints === Composer.a.a()) {
                composer.t(PlayPauseConstraints)
                cachedPlayPauseConstraints = PlayPauseConstraints
            }
            composer.Q()
            // The constraint modifier is applied last, on top of the clickable chain, and ties
            // that chain to playPauseRef.
            val constrainAs: Modifier = this.scope.f(
                clickableDefault,
                playPauseRef,
                cachedPlayPauseConstraints as (ConstrainScope) -> Unit
            )
            val alignment = Alignment.a
            val measurePolicy =
                BoxKt.g(alignment.o(), false)
            // Each button node follows the same sequence. The key hash, locals and materialized
            // modifier are read, the node is opened with composer.I(), and it is created via
            // composer.L or reused via composer.s depending on composer.g(). Adding a button means
            // repeating every step in this order.
            val compositeKeyHash: Int = ComposablesKt.a(composer, 0)
            val localMap: androidx.compose.runtime.CompositionLocalMap = composer.r()
            val materialized: Modifier = ComposedModifierKt.e(composer, constrainAs)
            val constructor = ComposeUiNode.m.a()
            if (composer.k() == null)
                ComposablesKt.c()
            composer.I()
            if (composer.g())
                composer.L(constructor)
            else
                composer.s()
            val boxComposer: Composer = Updater.a(composer)
            Updater.e(boxComposer, measurePolicy, ComposeUiNode.m.c())
            Updater.e(boxComposer, localMap, ComposeUiNode.m.e())
            val setCompositeKeyHash = ComposeUiNode.m.b()
            // The key hash is written only when composer.g() is true or the stored value differs
            // from compositeKeyHash. Otherwise this write is skipped.
            if (boxComposer.g() || boxComposer.D() != compositeKeyHash)
            {
                boxComposer.t(compositeKeyHash)
                boxComposer.n(compositeKeyHash, setCompositeKeyHash
                )
            }
            Updater.e(boxComposer, materialized, ComposeUiNode.m.d())
            // Reading iconResState.value here links the painted drawable to isPlaying. The
            // description passed is "Play/Pause".
            IconKt.c(
                PainterResources_androidKt.c(
                    iconResState.value,
                    composer,
                    0
                ), "Play/Pause", BoxScopeInstance.a.f
                    (companion, alignment.e())
                ,
                materialTheme.a(composer, themeStable).X(),
                composer,
                48,
                0
            )
            // composer.v() closes the node opened by composer.I() above. Each of the three button
            // blocks keeps this pairing balanced.
            composer.v()
            val backgroundDefault2 = BackgroundKt.d(
                ClipKt.a(SizeKt.t(companion, Dp.k(40F)), RoundedCornerShapeKt.g()),
                materialTheme.a(composer, themeStable)
                    .h0(),
                null,
                2,
                null
            )
            composer.W(5004770)
            val volumeClickChanged: Boolean = composer.V(this.onVolumeClick)
            var cachedVolumeClick: Any? = composer.D()
            if (volumeClickChanged || cachedVolumeClick === Composer.a.a()) {
                val onClick: () -> Unit = { this.onVolumeClick() }
                composer.t(onClick)
                cachedVolumeClick = onClick
            }
            val volumeClick = cachedVolumeClick as () -> Unit
            composer.Q()
            val clickableDefault2 = ClickableKt.f(
                backgroundDefault2,
                false,
                null,
                null,
                volumeClick,
                7,
                null
            )
            composer.W(5004770)
            // VolumeConstraints holds playPauseRef. It is therefore rebuilt when that reference
            // changes, so it never anchors to a stale reference.
            val volumeAnchorChanged: Boolean = composer.V(playPauseRef)
            var cachedVolumeConstraints: Any? = composer.D()
            if (volumeAnchorChanged || cachedVolumeConstraints === Composer.a.a()) {
                val constraints =
                    VolumeConstraints(playPauseRef)
                composer.t(constraints)
                cachedVolumeConstraints = constraints
            }
            val volumeConstraints =
                cachedVolumeConstraints as (ConstrainScope) -> Unit
            composer.Q()
            val constrainAs2: Modifier = this.scope.f(
                clickableDefault2,
                volumeRef,
                volumeConstraints
            )
            val measurePolicy2 =
                BoxKt.g(alignment.o(), false)
            val compositeKeyHash2: Int = ComposablesKt.a(composer, 0)
            val localMap2: androidx.compose.runtime.CompositionLocalMap = composer.r()
            val materialized2: Modifier = ComposedModifierKt.e(composer, constrainAs2)
            val constructor2 = ComposeUiNode.m.a()
            if (composer.k() == null)
                ComposablesKt.c()
            composer.I()
            if (composer.g())
                composer.L(constructor2)
            else
                composer.s()
            val boxComposer2: Composer = Updater.a(composer)
            Updater.e(boxComposer2, measurePolicy2, ComposeUiNode.m.c())
            Updater.e(boxComposer2, localMap2, ComposeUiNode.m.e())
            val setCompositeKeyHash2 = ComposeUiNode.m.b()
            if (boxComposer2.g() || boxComposer2.D() != compositeKeyHash2)
            {
                boxComposer2.t(compositeKeyHash2)
                boxComposer2.n(compositeKeyHash2, setCompositeKeyHash2
                )
            }
            Updater.e(boxComposer2, materialized2, ComposeUiNode.m.d())
            // The volume icon uses a fixed drawable, unlike the play/pause icon, which follows
            // iconResState.
            IconKt.c(
                PainterResources_androidKt.c(
                    R.drawable.ic_volume,
                    composer,
                    6
                ), "Volume", BoxScopeInstance.a.f
                    (companion, alignment.e())
                ,
                materialTheme.a(composer, themeStable).X(),
                composer,
                48,
                0
            )
            composer.v()
            val backgroundDefault3 = BackgroundKt.d(
                ClipKt.a(SizeKt.t(companion, Dp.k(40F)), RoundedCornerShapeKt.g()),
                materialTheme.a(composer, themeStable)
                    .h0(),
                null,
                2,
                null
            )
            composer.W(5004770)
            val sleepTimerClickChanged: Boolean = composer.V(this.onSleepTimerClick)
            var cachedSleepTimerClick: Any? = composer.D()
            if (sleepTimerClickChanged || cachedSleepTimerClick === Composer.a.a()) {
                val onClick: () -> Unit = { this.onSleepTimerClick() }
                composer.t(onClick)
                cachedSleepTimerClick = onClick
            }
            val sleepTimerClick = cachedSleepTimerClick as () -> Unit
            composer.Q()
            val clickableDefault3 = ClickableKt.f(
                backgroundDefault3,
                false,
                null,
                null,
                sleepTimerClick,
                7,
                null
            )
            composer.W(5004770)
            // The same change check applies to SleepTimerConstraints, which also holds
            // playPauseRef.
            val sleepTimerAnchorChanged: Boolean = composer.V(playPauseRef)
            var cachedSleepTimerConstraints: Any? = composer.D()
            if (sleepTimerAnchorChanged || cachedSleepTimerConstraints === Composer.a.a()) {
                val constraints =
                    SleepTimerConstraints(playPauseRef)
                composer.t(constraints)
                cachedSleepTimerConstraints = constraints
            }
            val sleepTimerConstraints =
                cachedSleepTimerConstraints as (ConstrainScope) -> Unit
            composer.Q()
            val constrainAs3: Modifier = this.scope.f(
                clickableDefault3,
                sleepTimerRef,
                sleepTimerConstraints
            )
            val measurePolicy3 =
                BoxKt.g(alignment.o(), false)
            val compositeKeyHash3: Int = ComposablesKt.a(composer, 0)
            val localMap3: androidx.compose.runtime.CompositionLocalMap = composer.r()
            val materialized3: Modifier = ComposedModifierKt.e(composer, constrainAs3)
            val constructor3 = ComposeUiNode.m.a()
            if (composer.k() == null)
                ComposablesKt.c()
            composer.I()
            if (composer.g())
                composer.L(constructor3)
            else
                composer.s()
            val boxComposer3: Composer = Updater.a(composer)
            Updater.e(boxComposer3, measurePolicy3, ComposeUiNode.m.c())
            Updater.e(boxComposer3, localMap3, ComposeUiNode.m.e())
            val setCompositeKeyHash3 = ComposeUiNode.m.b()
            if (boxComposer3.g() || boxComposer3.D() != compositeKeyHash3)
            {
                boxComposer3.t(compositeKeyHash3)
                boxComposer3.n(compositeKeyHash3, setCompositeKeyHash3
                )
            }
            Updater.e(boxComposer3, materialized3, ComposeUiNode.m.d())
            IconKt.c(
                PainterResources_androidKt.c(
                    R.drawable.ic_player_sleep_timer,
                    composer,
                    6
                ), "Sleep Timer", BoxScopeInstance.a.f
                    (companion, alignment.e())
                ,
                materialTheme.a(composer, themeStable).X(),
                composer,
                48,
                0
            )
            composer.v()
            // This composer.Q() pairs with the composer.W(-556076799) call made before the
            // references were read. It must stay after the last button block.
            composer.Q()
            // The updater is rebuilt only when scope or channel changes. start and end are not
            // part of the check because the updater reads their values each time it runs.
            val updaterChanged: Boolean = composer.F(this.scope) or composer.F(this.channel)
            var cachedUpdater: Any? = composer.D()
            if (updaterChanged || cachedUpdater === Composer.a.a()) {
                val updater =
                    ConstraintSetUpdater(this.scope, this.start, this.end, this.channel)

                composer.t(updater)
                cachedUpdater = updater
            }
            val constraintSetUpdater =
                cachedUpdater as () -> Unit
            // The cached updater is handed to EffectsKt.i together with the composer.
            EffectsKt.i(constraintSetUpdater, composer, 0)
            if (ComposerKt.M())
                ComposerKt.T()
        }
    }
}

// Centers the play/pause button horizontally and vertically in the parent.
internal object PlayPauseConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // All three anchors use constrainScope.f() with 0.0F margins, so no offset is applied in
        // either direction.
        ConstrainScope.b(constrainScope, constrainScope.f(), 0.0F, 2, null)
        HorizontalAnchorable.a(constrainScope.h(), constrainScope.f().e(), 0.0F, 0.0F, 6, null)
        HorizontalAnchorable.a(constrainScope.c(), constrainScope.f().b(), 0.0F, 0.0F, 6, null)
    }
}

// Places the volume button beside the play/pause button, vertically aligned with it.
internal class VolumeConstraints(
    private val playPause: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // The 16 dp gap from playPause.d() matches the gap SleepTimerConstraints uses from
        // playPause.c(). The top and bottom anchors are copied from the play/pause reference.
        VerticalAnchorable.b(constrainScope.e(), playPause.d(), Dp.k(16F), 0.0F, 4, null)
        HorizontalAnchorable.a(constrainScope.h(), playPause.e(), 0.0F, 0.0F, 6, null)
        HorizontalAnchorable.a(constrainScope.c(), playPause.b(), 0.0F, 0.0F, 6, null)
    }
}

// Places the sleep timer button on the other side of the play/pause button.
internal class SleepTimerConstraints(
    private val playPause: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // This mirrors VolumeConstraints, using constrainScope.g() and playPause.c() in place of
        // e() and d(), with the same 16 dp gap.
        VerticalAnchorable.b(constrainScope.g(), playPause.c(), Dp.k(16F), 0.0F, 4, null)
        HorizontalAnchorable.a(constrainScope.h(), playPause.e(), 0.0F, 0.0F, 6, null)
        HorizontalAnchorable.a(constrainScope.c(), playPause.b(), 0.0F, 0.0F, 6, null)
    }
}

// Stores the first constraint set as both start and end; later sets are sent through the channel.
class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * On the first run, start and end are both null, so the new set goes into both of them. Once
     * both are non-null, each run sends its set through channel.m and leaves start and end as they
     * are. If only one of them is non-null, both are overwritten.
     */
    override fun invoke() {
        // A fresh RawConstraintSet wraps scope.c().clone() on each run, before the decision about
        // where it goes.
        val constraintSet = RawConstraintSet(scope.c().clone())
        if (start.value != null && end.value != null) {
            channel.m(constraintSet)
            return
        }
        start.value = constraintSet
        // end takes start.value rather than a second clone, so both hold the same instance after
        // the first run.
        end.value = start.value
    }
}
