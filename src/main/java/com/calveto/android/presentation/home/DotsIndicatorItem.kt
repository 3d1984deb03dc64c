/*
 * Renders one dot of a row of count indicator dots inside a lazy list, highlighting the dot whose
 * index equals selectedIndex.
 */
package com.calveto.android.presentation.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class DotsIndicatorItem(
    private val selectedIndex: Int,
    private val selectedColor: Color,
    private val color: Color,
    private val count: Int
) {

    @Composable
    fun LazyItemScope.DotItem(index: Int) {

      if (index == selectedIndex) Dot(color = selectedColor,) else Dot(color = color)


       // No spacer follows the final dot, so with count 3 only indices 0 and 1 get a 4dp gap (2dp
       // padding on each side).
       if (index != count - 1) Spacer(Modifier.padding(horizontal = 2.dp))

    }
}
