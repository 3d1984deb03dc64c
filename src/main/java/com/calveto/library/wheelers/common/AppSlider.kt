package com.calveto.library.wheelers.common

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider
import kotlin.math.max
import kotlin.math.min

// Clamps the value into [valueFrom, valueTo] before handing it to the slider
class AppSlider(context: Context, attrs: AttributeSet?) :
    Slider(context, attrs) {

    override fun setValue(value: Float) {
        // For a range of 0 to 10, setting 12 gives 10 and setting -3 gives 0.
        super.setValue(max(valueFrom, min(valueTo, value)))
    }
}
