/*
 * Holds the root view of a view layer and gives context, view lookup and string access through it.
 * setRootView must run before any other member, because each one reads rootView through !! and
 * throws while it is still null.
 */
package com.calveto.android.reader.wheelers.ui.common.views

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

abstract class MvcView {
    private var rootView: View? = null

    fun getRootView(): View {
        return rootView!!
    }

    protected fun setRootView(rootView: View) {
        this.rootView = rootView
    }

    protected val context: Context
        get() = rootView!!.context

    protected fun <T : View> findViewById(id: Int): T? {
        return rootView!!.findViewById(id)
    }

    protected fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }
}
