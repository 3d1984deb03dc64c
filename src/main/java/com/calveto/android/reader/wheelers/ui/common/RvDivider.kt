/*
 * Draws a divider drawable under each visible RecyclerView row except the row at the adapter's
 * last position. Each divider spans the list width inside its left and right padding.
 */
package com.calveto.android.reader.wheelers.ui.common

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calveto.android.googleplay.R

class RvDivider(context: Context) : RecyclerView.ItemDecoration() {
    private val mDivider = ResourcesCompat.getDrawable(context.resources, R.drawable.menu_list_divider, null)
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // With no adapter, itemCount is 0. The last-position check then compares against -1 and
        // skips no child.
        val itemCount = parent.adapter?.itemCount ?: 0
        // The loop bound is the visible child count, and the last adapter item is skipped.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == (itemCount - 1)) { // don't show a divider for the final list item
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin. For example, a child ending at
            // 200 px with a 4 px margin and an 8 px drawable gets top 204 and bottom 212.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider!!.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c)
        }
    }
}
