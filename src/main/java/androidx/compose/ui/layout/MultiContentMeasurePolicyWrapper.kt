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
    override fun IntrinsicMeasureScope.b(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            // The b overload on the policy takes the grouped lists, so it resolves to the
            // multi-content member and not to this override.
            b(
                /* measurables = */ getChildrenOfVirtualChildren(this@b),
                /* size = */ size
            )
        }

    override fun IntrinsicMeasureScope.c(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            c(
                /* measurables = */ getChildrenOfVirtualChildren(this@c),
                /* size = */ size
            )
        }

    override fun IntrinsicMeasureScope.d(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            d(
                /* measurables = */ getChildrenOfVirtualChildren(this@d),
                /* size = */ size
            )
        }

    override fun IntrinsicMeasureScope.e(
        measurables: List<IntrinsicMeasurable>,
        size: Int
    ): Int =
        with(measurePolicy) {
            e(
                /* measurables = */ getChildrenOfVirtualChildren(this@e),
                /* size = */ size
            )
        }
}
