/*
 * Binds the web view activity screen: a coordinator layout root with an app bar, toolbar and
 * title, a loading frame, a loan badge, and a bottom bar of four tabs, each with an icon and a
 * label. Callers get one object with a typed field per view instead of doing lookups themselves.
 * inflate creates the layout detached, optionally adds it to a parent, and hands the root to bind.
 * bind performs every lookup in a fixed order before the constructor runs, so a binding exists
 * only once all views are found.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup, whereas the other
   * fields require their declared class.
   */
  @NonNull
  public final View bottomBarShadow;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final ImageView group1;

  @NonNull
  public final TextView group1Tv;

  @NonNull
  public final ImageView group2;

  @NonNull
  public final TextView group2Tv;

  @NonNull
  public final ImageView group3;

  @NonNull
  public final TextView group3Tv;

  @NonNull
  public final ImageView group4;

  @NonNull
  public final TextView group4Tv;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView loanBadge;

  @NonNull
  public final Toolbar myToolbar;

  /**
   * Refers to the same object as the root; it is not found by ID.
   */
  @NonNull
  public final CoordinatorLayout page;

  @NonNull
  public final LinearLayout tabBrowse;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final LinearLayout tabLibrary;

  @NonNull
  public final LinearLayout tabLoans;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind (directly or via inflate), which has already checked
   * every argument for null.
   */
  private WebviewActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout bottomBar, @NonNull View bottomBarShadow,
      @NonNull LinearLayout bottomWrapper, @NonNull ImageView group1, @NonNull TextView group1Tv,
      @NonNull ImageView group2, @NonNull TextView group2Tv, @NonNull ImageView group3,
      @NonNull TextView group3Tv, @NonNull ImageView group4, @NonNull TextView group4Tv,
      @NonNull FrameLayout loading, @NonNull TextView loanBadge, @NonNull Toolbar myToolbar,
      @NonNull CoordinatorLayout page, @NonNull LinearLayout tabBrowse,
      @NonNull LinearLayout tabHome, @NonNull LinearLayout tabLibrary,
      @NonNull LinearLayout tabLoans, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBar = bottomBar;
    this.bottomBarShadow = bottomBarShadow;
    this.bottomWrapper = bottomWrapper;
    this.group1 = group1;
    this.group1Tv = group1Tv;
    this.group2 = group2;
    this.group2Tv = group2Tv;
    this.group3 = group3;
    this.group3Tv = group3Tv;
    this.group4 = group4;
    this.group4Tv = group4Tv;
    this.loading = loading;
    this.loanBadge = loanBadge;
    this.myToolbar = myToolbar;
    this.page = page;
    this.tabBrowse = tabBrowse;
    this.tabHome = tabHome;
    this.tabLibrary = tabLibrary;
    this.tabLoans = tabLoans;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the addView below controls attachment, while a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and any break keeps its value so the exception below names
    // the first missing view in this order. For example, if everything through loan_badge is found
    // but my_toolbar is absent, the message names my_toolbar and the tab and title lookups never
    // run.
    missingId: {
      id = R.id.appbar;
      // The result of findViewById is cast to the declared type at assignment, so a view with the
      // right ID but the wrong class throws ClassCastException instead of the missing-ID error.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_shadow;
      View bottomBarShadow = rootView.findViewById(id);
      if (bottomBarShadow == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper;
      LinearLayout bottomWrapper = rootView.findViewById(id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.group_1;
      ImageView group1 = rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_1_tv;
      TextView group1Tv = rootView.findViewById(id);
      if (group1Tv == null) {
        break missingId;
      }

      id = R.id.group_2;
      ImageView group2 = rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group_2_tv;
      TextView group2Tv = rootView.findViewById(id);
      if (group2Tv == null) {
        break missingId;
      }

      id = R.id.group_3;
      ImageView group3 = rootView.findViewById(id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group_3_tv;
      TextView group3Tv = rootView.findViewById(id);
      if (group3Tv == null) {
        break missingId;
      }

      id = R.id.group_4;
      ImageView group4 = rootView.findViewById(id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.group_4_tv;
      TextView group4Tv = rootView.findViewById(id);
      if (group4Tv == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loan_badge;
      TextView loanBadge = rootView.findViewById(id);
      if (loanBadge == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout rather than searched for, so this step cannot take
      // the missing-ID path; a root of another type fails here with ClassCastException.
      CoordinatorLayout page = (CoordinatorLayout) rootView;

      id = R.id.tab_browse;
      LinearLayout tabBrowse = rootView.findViewById(id);
      if (tabBrowse == null) {
        break missingId;
      }

      id = R.id.tab_home;
      LinearLayout tabHome = rootView.findViewById(id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_library;
      LinearLayout tabLibrary = rootView.findViewById(id);
      if (tabLibrary == null) {
        break missingId;
      }

      id = R.id.tab_loans;
      LinearLayout tabLoans = rootView.findViewById(id);
      if (tabLoans == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so getRoot and page return the same
      // object.
      return new WebviewActivityBinding((CoordinatorLayout) rootView, appbar, bottomBar,
          bottomBarShadow, bottomWrapper, group1, group1Tv, group2, group2Tv, group3, group3Tv,
          group4, group4Tv, loading, loanBadge, myToolbar, page, tabBrowse, tabHome, tabLibrary,
          tabLoans, toolbarTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
