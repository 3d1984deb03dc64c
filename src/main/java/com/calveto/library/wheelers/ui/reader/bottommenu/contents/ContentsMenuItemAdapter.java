/*
 * Lists table-of-contents entries in a RecyclerView, using one of two row layouts depending on
 * whether an entry is a child item. Both layouts are wrapped by the same ViewHolder, which finds
 * the title and icon views by id, so each layout must contain txtTitle and imgSelectedTick. The
 * theme color is read from the shared model once, when the adapter is built, and handed to every
 * holder, so a later theme change is not seen by this adapter. Taps on unlocked entries go to the
 * listener, which receives the ContentsMenuItem itself.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.contents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calveto.library.EPFApplication;
import com.calveto.library.R;
import com.calveto.library.databinding.ItemMenuListBinding;
import com.calveto.library.databinding.ItemSubMenuListBinding;
import com.calveto.library.wheelers.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContentsMenuItemAdapter extends RecyclerView.Adapter<ContentsMenuItemAdapter.ViewHolder> {

    public static final int SUB_ITEM_VIEW = 1;
    public static final int ITEM_VIEW = 2;
    private final OnItemClickListener onItemClickListener;
    private final List<ContentsMenuItem> list;
    /**
     * Captured in the constructor only; each ViewHolder keeps its own copy for colouring the
     * current title.
     */
    private String themeColor;
    /**
     * Once setPreviewMode sets this there is no way back to false. It is read at bind time, so
     * rows already on screen change only when they are rebound.
     */
    private boolean isPreviewing;

    public ContentsMenuItemAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.list = new ArrayList<>();
        this.themeColor = EPFApplication.getSharedModel().getThemeColor();
    }

    public void addData(List<ContentsMenuItem> menuItems) {
        list.clear();
        list.addAll(menuItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Child items map to SUB_ITEM_VIEW, which onCreateViewHolder turns into the sub-menu
        // layout; RecyclerView keeps separate recycled views per type, so the two layouts are
        // never mixed up.
        return list.get(position).isChildItem() ? SUB_ITEM_VIEW : ITEM_VIEW;
    }

    @Override
    public void onBindViewHolder(@NotNull ContentsMenuItemAdapter.ViewHolder holder, int position) {
        holder.bind(list.get(position), isPreviewing, onItemClickListener);
    }

    @NotNull
    @Override
    public ContentsMenuItemAdapter.ViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent, int viewType) {
        if (viewType == SUB_ITEM_VIEW) {
            ItemSubMenuListBinding itemBinding =
                    ItemSubMenuListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(itemBinding.getRoot(), themeColor);
        }
        ItemMenuListBinding itemBinding =
                ItemMenuListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemBinding.getRoot(), themeColor);
    }

    public void setPreviewMode() {
        isPreviewing = true;
    }

    /** Interface of this adapter. This will be implemented in the ContentsMenuMvcViewImpl */
    public interface OnItemClickListener {
        void onItemClicked(ContentsMenuItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtTitle;
        private final ImageView imgSelectedTick;
        private final String themeColor;

        public ViewHolder(View itemView, String color) {
            super(itemView);
            this.txtTitle = itemView.findViewById(R.id.txtTitle);
            this.imgSelectedTick = itemView.findViewById(R.id.imgSelectedTick);
            this.themeColor = color;
        }

        public void bind(ContentsMenuItem item, boolean isPreviewing, OnItemClickListener onItemClickListener) {
            txtTitle.setText(item.getTitle());
            if (item.isLocked()) {
                imgSelectedTick.setImageResource(R.drawable.ic_lock);
                // Clearing the listener matters because holders are recycled: without it a locked
                // row could keep the click handler from an earlier unlocked item.
                itemView.setOnClickListener(null);
            } else {
                imgSelectedTick.setImageResource(R.drawable.ic_tick);
                itemView.setOnClickListener(v -> onItemClickListener.onItemClicked(item));
            }

            // In preview mode every item shows its icon; otherwise only the current one
            if (!isPreviewing && !item.isCurrent()) {
                imgSelectedTick.setVisibility(View.INVISIBLE);
            } else {
                imgSelectedTick.setVisibility(View.VISIBLE);
            }

            // The current entry's title takes the theme color and every other title is reset to
            // the default color, which a recycled holder needs so that a former current row does
            // not keep the highlight.
            if (item.isCurrent()) {
                txtTitle.setTextColor(StringUtil.parseColorOrDefault(themeColor));
            } else {
                txtTitle.setTextColor(ResourcesCompat.getColor(itemView.getContext().getResources(), R.color.text_color_default, null));
            }
        }
    }
}
