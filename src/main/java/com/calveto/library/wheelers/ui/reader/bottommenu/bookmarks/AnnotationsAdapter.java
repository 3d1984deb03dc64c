/*
 * Shows annotations in a RecyclerView, choosing a highlight, note or bookmark row from each
 * annotation's type code. addData replaces the whole list and triggers a full rebind.
 * getItemViewType maps the type code to a view type, and onCreateViewHolder inflates the matching
 * binding. The holder then fills that binding and routes taps to the listener's open or remove
 * callback.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calveto.library.databinding.ItemBookmarkBinding;
import com.calveto.library.databinding.ItemHighlightBinding;
import com.calveto.library.databinding.ItemNoteBinding;
import com.calveto.library.wheelers.ui.reader.bottommenu.bookmarks.model.Annotation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AnnotationsAdapter extends RecyclerView.Adapter<AnnotationsAdapter.ViewHolder> {

    /**
     * These type codes are compared with getAnnotationType in both getItemViewType and
     * ViewHolder.bind, which keeps the two in step. Any other code is treated as a bookmark.
     */
    public static final String HIGHLIGHT = "9";
    public static final String NOTE = "1";
    public static final String BOOKMARK = "27";
    private final List<Annotation> list;
    private final OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onAnnotationClicked(Annotation annotation);

        void onRemoveAnnotationClicked(Annotation annotation);
    }

    public AnnotationsAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        list = new ArrayList<>();
    }

    /**
     * Clears the list, then copies the given elements, so later changes to the caller's list do
     * not reach the adapter. A null argument throws from addAll.
     */
    public void addData(List<Annotation> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null type code makes the String switch throw a NullPointerException. Example: 9 gives
        // view type 1, 1 gives 2, and 27 or any other code gives 3.
        switch (list.get(position).getAnnotationType()) {
            case HIGHLIGHT:
                return 1;
            case NOTE:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull AnnotationsAdapter.ViewHolder holder, int position) {
        holder.bind(list.get(position), onItemClickListener);
    }

    @NotNull
    @Override
    public AnnotationsAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // View type 3 and any unexpected value both get the bookmark layout.
        switch (viewType) {
            case 1: {
                ItemHighlightBinding itemHighlightBinding = ItemHighlightBinding.inflate(layoutInflater, parent, false);
                return new ViewHolder(itemHighlightBinding);
            }
            case 2: {
                ItemNoteBinding itemNoteBinding = ItemNoteBinding.inflate(layoutInflater, parent, false);
                return new ViewHolder(itemNoteBinding);
            }
            case 3:
            default: {
                ItemBookmarkBinding itemBookmarkBinding = ItemBookmarkBinding.inflate(layoutInflater, parent, false);
                return new ViewHolder(itemBookmarkBinding);
            }
        }
    }

    /**
     * Only the binding passed to the constructor is non-null. bind reads the binding for the
     * annotation's type, which is the one this holder was created with, since both choices come
     * from the same type code.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemBookmarkBinding itemBookmarkBinding;
        private ItemHighlightBinding itemHighlightBinding;
        private ItemNoteBinding itemNoteBinding;

        public ViewHolder(ItemHighlightBinding itemHighlightBinding) {
            super(itemHighlightBinding.getRoot());
            this.itemHighlightBinding = itemHighlightBinding;
        }

        public ViewHolder(ItemNoteBinding itemNoteBinding) {
            super(itemNoteBinding.getRoot());
            this.itemNoteBinding = itemNoteBinding;
        }

        public ViewHolder(ItemBookmarkBinding itemBookmarkBinding) {
            super(itemBookmarkBinding.getRoot());
            this.itemBookmarkBinding = itemBookmarkBinding;
        }

        /**
         * Color.parseColor throws for text it cannot read, and the catch turns that into white.
         * For example, #FF0000 gives red, while not-a-color gives Color.WHITE.
         */
        private int getColor(String color) {
            try {
                return Color.parseColor(color);
            } catch (Exception ignored) {
            }

            return Color.WHITE;
        }

        public void bind(Annotation annotation, OnItemClickListener onItemClickListener) {
            if (annotation.getAnnotationType().equals(HIGHLIGHT)) {
                itemHighlightBinding.pageText.setText(annotation.getAnnotationTitle());
                itemHighlightBinding.dateText.setText(annotation.getContent());

                // Visibility is set in both branches because holders are recycled. A row that
                // showed a note must hide it when rebound to an annotation without one.
                if (annotation.getNote() != null && !annotation.getNote().isEmpty()) {
                    itemHighlightBinding.noteText.setVisibility(View.VISIBLE);
                    itemHighlightBinding.noteText.setText(annotation.getNote());
                } else {
                    itemHighlightBinding.noteText.setVisibility(View.GONE);
                }

                // Tints the existing background of dateText, so that view's layout must give it a
                // background.
                itemHighlightBinding.dateText.getBackground().setTint(getColor(annotation.getColor()));
                // Listeners are reassigned on every bind, so a recycled row acts on its current
                // annotation rather than the one it showed before.
                itemHighlightBinding.iconView.setOnClickListener(newFavoriteV -> onItemClickListener.onRemoveAnnotationClicked(annotation));
                itemHighlightBinding.pageText.setOnClickListener((view) -> onItemClickListener.onAnnotationClicked(annotation));
            } else if (annotation.getAnnotationType().equals(NOTE)) {
                itemNoteBinding.dateText.setText(annotation.getAnnotationTitle());
                itemNoteBinding.bodyText.setText(annotation.getNote());
                itemNoteBinding.noteIcon.setOnClickListener((view) -> onItemClickListener.onRemoveAnnotationClicked(annotation));
                itemNoteBinding.dateText.setOnClickListener(view -> onItemClickListener.onAnnotationClicked(annotation));

            } else {
                itemBookmarkBinding.titleText.setText(annotation.getAnnotationTitle());
                itemBookmarkBinding.statusIcon.setOnClickListener((view) ->
                        onItemClickListener.onRemoveAnnotationClicked(annotation));
                itemBookmarkBinding.titleText.setOnClickListener(view -> onItemClickListener.onAnnotationClicked(annotation));
            }
        }
    }
}
