/*
 * Holds a screen's root view and resolves views, the context and strings through it. setRootView
 * must run before any of these helpers, or each one dereferences a null root.
 */
package com.calveto.library.wheelers.ui.common.views;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

public abstract class MvcView {

    private View mRootView;

    protected <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }

    protected Context getContext() {
        return getRootView().getContext();
    }

    protected String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    public View getRootView() {
        return mRootView;
    }

    protected void setRootView(View rootView) {
        mRootView = rootView;
    }
}
