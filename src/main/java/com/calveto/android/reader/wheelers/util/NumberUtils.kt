package com.calveto.android.reader.wheelers.util

/**
 * Math.round on a Float rounds halves up, so 0.125 gives 0.13 and -0.125 gives -0.12.
 */
object NumberUtils {

    /**
     * Rounds to two decimals, e.g. 33.3333 gives 33.33; NaN gives 0.
     */
    fun roundDecimal(value: Float): Float = Math.round(value * 100) / 100f
}
