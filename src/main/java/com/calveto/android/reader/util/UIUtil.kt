/*
 * Converts dp to pixels by scaling with densityDpi/160, so at 320 dpi 10dp becomes 20px.
 */
package com.calveto.android.reader.util

import android.content.Context

class UIUtil {

    companion object {

        fun dpToPx(context: Context, value: Float): Float {

            val metrics = context.resources.displayMetrics

            return value * (metrics.densityDpi / 160.0f)

        }
    }

}
