/*
 * Holds one shared spring spec for animating integer offsets, plus helpers that ask a
 * LazyGridSpanLayoutProvider where grid lines begin and end. The public methods d, a and c are
 * thin wrappers over the private h, e and g. g walks line by line from a start index to a last
 * index. For the last item of each line, it uses f to look up that item's k() value in a
 * positioned-item list, and it sums those values. f relies on that list being in ascending index
 * order.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.VisibilityThresholdsKt;
import androidx.compose.ui.unit.IntOffset;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class LazyGridItemPlacementAnimatorKt {
    @NotNull
    private static final SpringSpec<IntOffset> a = AnimationSpecKt.i(0.0f, 400.0f, IntOffset.b(VisibilityThresholdsKt.e(IntOffset.b)), 1, null);

    public static final SpringSpec b() {
        return a;
    }

    public static final int d(LazyGridSpanLayoutProvider lazyGridSpanLayoutProvider, int itemIndex) {
        return h(lazyGridSpanLayoutProvider, itemIndex);
    }

    public static final int a(LazyGridSpanLayoutProvider lazyGridSpanLayoutProvider, int itemIndex) {
        return e(lazyGridSpanLayoutProvider, itemIndex);
    }

    // Searches from whichever end of the list is closer to the requested index.
    private static final int f(List<LazyGridPositionedItem> list, int itemIndex, int defaultValue) {
        // An empty list, or an index outside the list's first-to-last index range, skips the
        // search and returns defaultValue.
        if (!list.isEmpty() && itemIndex >= CollectionsKt.first(list).getIndex() && itemIndex <= CollectionsKt.last(list).getIndex()) {
            // The scan starts from the nearer end. For example, with indices 10 to 30 and a target
            // of 12, 2 < 18, so the scan runs forward.
            if (itemIndex - CollectionsKt.first(list).getIndex() < CollectionsKt.last(list).getIndex() - itemIndex) {
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    LazyGridPositionedItem item = list.get(j);
                    if (item.getIndex() == itemIndex) {
                        return item.k();
                    }
                    // The list is ascending, so once an index passes the target, the target is
                    // absent.
                    if (item.getIndex() > itemIndex) {
                        return defaultValue;
                    }
                }
                return defaultValue;
            }
            for (int j = CollectionsKt.getLastIndex(list); -1 < j; j--) {
                LazyGridPositionedItem item = list.get(j);
                if (item.getIndex() == itemIndex) {
                    return item.k();
                }
                // In the backward scan, reaching a smaller index means the target is absent.
                if (item.getIndex() < itemIndex) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    public static final int c(LazyGridSpanLayoutProvider lazyGridSpanLayoutProvider, int index, int lastIndex, int defaultValue, List list) {
        return g(lazyGridSpanLayoutProvider, index, lastIndex, defaultValue, list);
    }

    // Sums the offsets of the last item of every line between index and lastIndex.
    private static final int g(LazyGridSpanLayoutProvider lazyGridSpanLayoutProvider, int index, int lastIndex, int defaultValue, List<LazyGridPositionedItem> list) {
        int sum = 0;
        while (index <= lastIndex) {
            // e returns the index just after the line, so subtracting one gives that line's last
            // item. A line starting at 4 with 3 spans gives 7 - 1 = 6.
            int itemLineEnd = e(lazyGridSpanLayoutProvider, index) - 1;
            // A final line whose last item lies beyond lastIndex contributes nothing to the sum.
            if (itemLineEnd <= lastIndex) {
                sum += f(list, itemLineEnd, defaultValue);
            }
            index = itemLineEnd + 1;
        }
        return sum;
    }

    private static final int e(LazyGridSpanLayoutProvider lazyGridSpanLayoutProvider, int itemIndex) {
        LazyGridSpanLayoutProvider.LineConfiguration configuration = lazyGridSpanLayoutProvider.getLineConfiguration(lazyGridSpanLayoutProvider.getLineIndexOfItem(itemIndex));
        // The span count of a line is its item count, so adding the first item index gives the
        // first index of the next line.
        return configuration.getSpans().size() + configuration.getFirstItemIndex();
    }

    private static final int h(LazyGridSpanLayoutProvider lazyGridSpanLayoutProvider, int itemIndex) {
        // This is one before the line's first item, meaning the previous line's last index. It is
        // -1 when the line starts at item 0.
        return lazyGridSpanLayoutProvider.getLineConfiguration(lazyGridSpanLayoutProvider.getLineIndexOfItem(itemIndex)).getFirstItemIndex() - 1;
    }
}
