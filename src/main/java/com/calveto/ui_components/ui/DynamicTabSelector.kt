/*
 * Draws a segmented selector of two to four text tabs over a rounded background, with a coloured
 * indicator that slides behind the chosen tab. Tab width comes from the width measured by
 * BoxWithConstraints, and the same widths and gaps position both the indicator and the tab row so
 * they line up. The selection is not held here: a tap only calls onSelect with the tab index, and
 * the indicator moves only when the caller passes a new selectedIndex.
 */
package com.calveto.ui_components.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calveto.ui_components.ui.theme.colorsLocal

@Composable
fun DynamicTabSelector(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selectedIndex: Int = 0,
    backgroundColor: Color = colorsLocal.current.tabsBackgroundColor,
    selectedColor: Color = MaterialTheme.colors.primary,
    textColor: Color = MaterialTheme.colors.onPrimary,
    horizontalPadding: Dp = 16.dp,
    itemSpacing: Dp = 12.dp,
    height: Dp = 48.dp,
    itemHeight: Dp = 40.dp,
    cornerRadius: Dp = 4.dp,
    unselectedStyle: TextStyle =
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = colorsLocal.current.secondaryTextColor.copy(0.6f),
            textAlign = TextAlign.Center
        ),
    selectedStyle: TextStyle =
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = textColor,
            textAlign = TextAlign.Center
        ),
    onSelect: (Int) -> Unit = {}
) {
    // Any other count throws IllegalArgumentException before anything is drawn; selectedIndex is
    // not checked, and one outside tabs.indices throws at the offset lookup below.
    require(tabs.size in 2..4) { "DynamicTabSelector must have between 2 and 4 options" }

    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(horizontalPadding))
            .height(height)
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        val itemCount = tabs.size
        // The gap between tabs and at each edge is cornerRadius, so n tabs need n - 1 inner gaps
        // plus two edge gaps.
        val totalSpacing = cornerRadius * (itemCount - 1)
        // Example: maxWidth 300.dp, three tabs and cornerRadius 4.dp give (300 - 8 - 8) / 3 ≈
        // 94.67.dp per tab, so tabs and gaps fill the width exactly.
        val itemWidth = (maxWidth - (cornerRadius * 2) - totalSpacing) / itemCount

        val indicatorWidth = itemWidth
        // Tab i starts after the left edge gap plus i tabs and i gaps; with the figures above the
        // offsets are 4, ≈102.67 and ≈201.33.dp, and the centring term is zero while
        // indicatorWidth equals itemWidth.
        val indicatorOffsets = tabs.indices.map { index ->
            cornerRadius * index + cornerRadius + itemWidth * index + (itemWidth - indicatorWidth) / 2
        }

        // Animates from the previous target whenever selectedIndex changes; on first composition
        // it starts at the target.
        val animatedOffset =
            animateDpAsState(targetValue = indicatorOffsets[selectedIndex], label = "")

        // Centre the indicator vertically
        val indicatorTop = (maxHeight - itemHeight) / 2

        // The indicator is declared before the Row, so the text is drawn on top of it.
        Box(modifier = Modifier) {
            // Indicator behind selected
            Box(
                modifier = Modifier
                    .offset(x = animatedOffset.value, y = indicatorTop)
                    .clip(RoundedCornerShape(itemSpacing))
                    .width(indicatorWidth)
                    .height(itemHeight)
                    .background(selectedColor)
            )

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = cornerRadius),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(cornerRadius, Alignment.CenterHorizontally)
            ) {
                tabs.forEachIndexed { index, tab ->
                    val isSelected by remember(selectedIndex) { mutableStateOf(index == selectedIndex) }
                    val interactionSource = remember { MutableInteractionSource() }

                    Text(
                        text = tab,
                        modifier = Modifier
                            .width(itemWidth)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) { onSelect(index) },
                        style = if (isSelected) selectedStyle else unselectedStyle
                    )
                }
            }
        }
    }
}
