/*
 * Material Slider whose setValue clamps input into valueFrom..valueTo, so with a range of 0..100,
 * 150 becomes 100 and -5 becomes 0.
 */
package com.calveto.android.reader.wheelers.common

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.slider.Slider

import kotlin.math.max
import kotlin.math.min

class AppSlider(
    context: Context,
    attrs: AttributeSet?
) : Slider(context, attrs) {

    override fun setValue(value: Float) {
        super.setValue(max(valueFrom, min(valueTo, value)))
    }
}
