/*
 * Connects EPFReaderActivity's four view fields to views by id and clears them again on unbind.
 */
package com.calveto.wheelers.ui.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calveto.android.R;

public class EPFReaderActivity_ViewBinding implements Unbinder {
  private EPFReaderActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public EPFReaderActivity_ViewBinding(EPFReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EPFReaderActivity_ViewBinding(EPFReaderActivity target, View source) {
    this.target = target;

    // flRoot, mTip and mGotIt are kept as plain View while toolbar is cast to Toolbar; the quoted
    // field name appears in the error when a view is missing.
    target.flRoot = Utils.findRequiredView(source, R.id.flRoot, "field 'flRoot'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.mTip = Utils.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mGotIt = Utils.findRequiredView(source, R.id.got_it, "field 'mGotIt'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EPFReaderActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.toolbar = null;
    target.mTip = null;
    target.mGotIt = null;
  }
}
