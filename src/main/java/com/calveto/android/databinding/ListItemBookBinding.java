/*
 * Binds one R.layout.list_item_book view, whose root must be a RelativeLayout, to eight child
 * views: five TextViews, two ImageViews and a LinearLayout. inflate(inflater, parent, false) lets
 * a container supply the root's layout params without attaching it. bind also accepts a view that
 * is already inflated. A missing child makes bind throw an exception carrying that child's
 * resource name.
 */
package com.calveto.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveto.android.R;

public final class ListItemBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableWhenOffline;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookDueDate;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final LinearLayout bookTitleAuthorLayout;

  @NonNull
  public final ImageView icAudioBook;

  /**
   * Typed as a TextView, unlike icAudioBook, which is an ImageView, so callers must use TextView
   * methods on it.
   */
  @NonNull
  public final TextView icPdf;

  /**
   * Private, so instances come only from bind after all eight children are found. Five parameters
   * are TextViews, so the argument order in bind must match this list.
   */
  private ListItemBookBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableWhenOffline, @NonNull TextView bookAuthor,
      @NonNull ImageView bookCover, @NonNull TextView bookDueDate, @NonNull TextView bookTitle,
      @NonNull LinearLayout bookTitleAuthorLayout, @NonNull ImageView icAudioBook,
      @NonNull TextView icPdf) {
    this.rootView = rootView;
    this.availableWhenOffline = availableWhenOffline;
    this.bookAuthor = bookAuthor;
    this.bookCover = bookCover;
    this.bookDueDate = bookDueDate;
    this.bookTitle = bookTitle;
    this.bookTitleAuthorLayout = bookTitleAuthorLayout;
    this.icAudioBook = icAudioBook;
    this.icPdf = icPdf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so passing a parent gives the root that parent's layout params
    // without adding it. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The lookups follow a fixed order. For example, if book_cover and ic_pdf are both missing,
      // the exception names only book_cover, because the block breaks at the first null.
      id = R.id.available_when_offline;
      TextView availableWhenOffline = rootView.findViewById(id);
      if (availableWhenOffline == null) {
        break missingId;
      }

      id = R.id.book_author;
      TextView bookAuthor = rootView.findViewById(id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ImageView bookCover = rootView.findViewById(id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_due_date;
      TextView bookDueDate = rootView.findViewById(id);
      if (bookDueDate == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = rootView.findViewById(id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.book_title_author_layout;
      LinearLayout bookTitleAuthorLayout = rootView.findViewById(id);
      if (bookTitleAuthorLayout == null) {
        break missingId;
      }

      id = R.id.ic_audio_book;
      ImageView icAudioBook = rootView.findViewById(id);
      if (icAudioBook == null) {
        break missingId;
      }

      id = R.id.ic_pdf;
      TextView icPdf = rootView.findViewById(id);
      if (icPdf == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight lookups succeed. A root of another type
      // with every child present fails here with ClassCastException.
      return new ListItemBookBinding((RelativeLayout) rootView, availableWhenOffline, bookAuthor,
          bookCover, bookDueDate, bookTitle, bookTitleAuthorLayout, icAudioBook, icPdf);
    }
    // id still holds the id of the failed lookup, so getResourceName reports that view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
