package nz.co.meldavia.android.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dimension helpers.
 */
public final class JSADimensionUtil {

    private JSADimensionUtil() {
    }

    /**
     * The theme's preferred list item height (android:listPreferredItemHeight) in pixels, or 0
     * when the theme does not define it.
     */
    public static int getListItemHeight(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }

        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference to another dimension is followed to its value.
        if (!context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            return 0;
        }
        // getDimension converts to pixels and the cast truncates, so 47.9 px gives 47.
        return (int) value.getDimension(context.getResources().getDisplayMetrics());
    }
}
