/*
 * Keeps an Int within min..max; coerceIn throws if min exceeds max.
 */
package com.calveto.library.wheelers.util

object NumberUtils {

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
