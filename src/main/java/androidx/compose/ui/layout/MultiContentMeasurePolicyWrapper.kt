@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.ui.layout

import androidx.compose.ui.node.getChildrenOfVirtualChildren
import androidx.compose.ui.unit.Constraints

// Forwards every measurement to [measurePolicy] with the children grouped per content.
internal class MultiContentMeasurePolicyWrapper(
    @JvmField
    var measurePolicy: MultiContentMeasurePolicy
) : MeasurePolicy {
    /**
     * Measurement is delegated under the policy's receiver so its MeasureScope extension can be
     * called directly.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult =
        with(measurePolicy) {
            // The incoming measurables list is ignored; the children are regrouped from the
            // receiver scope, so the policy sees one list per content slot rather than a flat
            // list.
            measure(
                /* measurables = */ getChildrenOfVirtualChildren(this@measure),
                /* constraints = */ constraints
            )
        }

    /**
     * Each intrinsic override below follows the same rule: rebuild the grouped children from the
     * scope and pass size through unchanged.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            // The minIntrinsicWidth overload on the policy takes the grouped lists, so it resolves
            // to the multi-content member and not to this override.
            minIntrinsicWidth(
                /* measurables = */ getChildrenOfVirtualChildren(this@minIntrinsicWidth),
                /* size = */ size
            )
        }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            minIntrinsicHeight(
                /* measurables = */ getChildrenOfVirtualChildren(this@minIntrinsicHeight),
                /* size = */ size
            )
        }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            maxIntrinsicWidth(
                /* measurables = */ getChildrenOfVirtualChildren(this@maxIntrinsicWidth),
                /* size = */ size
            )
        }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            maxIntrinsicHeight(
                /* measurables = */ getChildrenOfVirtualChildren(this@maxIntrinsicHeight),
                /* size = */ size
            )
        }
}
