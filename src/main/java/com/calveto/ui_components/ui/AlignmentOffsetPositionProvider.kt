package com.calveto.ui_components.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** Popup positioner that uses layout alignments and an offset. */
private class AlignmentOffsetPositionProvider(
  private val alignment: Alignment,
  private val offset: IntOffset
) : PopupPositionProvider {
  /**
   * The popup's alignment point is placed on the anchor's alignment point. Example: TopEnd, anchor
   * at (100, 50) size 40x20, popup 30x10 in Ltr gives 100 + 40 - 30 = 110, y = 50.
   */
  override fun calculatePosition(
    anchorBounds: IntRect,
    windowSize: IntSize,
    layoutDirection: LayoutDirection,
    popupContentSize: IntSize
  ): IntOffset {
    val start = IntOffset(0, 0)
    // The zero-size first argument makes align return the point inside the anchor, relative to its
    // top-left corner.
    val alignedOffset = alignment.align(IntSize.Zero, IntSize(anchorBounds.width, anchorBounds.height), layoutDirection)
    val popupAlignedOffset =
      alignment.align(IntSize.Zero, IntSize(popupContentSize.width, popupContentSize.height), layoutDirection)
    // Anchor position plus its alignment point, minus the popup's own alignment point, plus the direction-aware offset.
    return start + IntOffset(anchorBounds.left, anchorBounds.top) + alignedOffset -
      IntOffset(popupAlignedOffset.x, popupAlignedOffset.y) +
      IntOffset(offset.x * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1), offset.y)
  }
}
