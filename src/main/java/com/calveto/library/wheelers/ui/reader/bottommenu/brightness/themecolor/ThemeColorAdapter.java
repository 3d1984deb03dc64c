/*
 * Shows a list of ThemeColor entries as color swatches in a RecyclerView and reports taps to a
 * caller-supplied listener. addData replaces the whole list and redraws every row. Each bind tints
 * the swatch from the entry's color string, picks a white or black tick from its dark flag, and
 * shows the tick only for the current entry. The adapter never changes the current flag itself, so
 * the caller must update the entries and call addData again for the tick to move.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.brightness.themecolor;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calveto.library.R;
import com.calveto.library.databinding.ItemThemeColourBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ViewHolder> {

    private final ThemeColorAdapter.OnItemClickListener onItemClickListener;
    private final List<ThemeColor> list;

    public ThemeColorAdapter(ThemeColorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.list = new ArrayList<>();
    }

    public void addData(List<ThemeColor> menuItems) {
        // Clearing first makes this a full replacement, not an append; an empty list leaves no
        // rows.
        list.clear();
        list.addAll(menuItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ThemeColorAdapter.ViewHolder holder, int position) {
        holder.bind(list.get(position), onItemClickListener);
    }

    @NotNull
    @Override
    public ThemeColorAdapter.ViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent, int viewType) {
        ItemThemeColourBinding itemBinding =
                ItemThemeColourBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemBinding);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemThemeColourBinding viewBinding;

        public ViewHolder(ItemThemeColourBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        public void bind(ThemeColor item, OnItemClickListener onItemClickListener) {


            if (item.isDark()) {
                viewBinding.colourImage.setImageResource(R.drawable.ic_tick_white);
            } else {
                viewBinding.colourImage.setImageResource(R.drawable.ic_tick_black);
            }

            if (item.isCurrent()) {
                viewBinding.colourImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's layout space, so swatches with and
                // without a tick take the same room.
                viewBinding.colourImage.setVisibility(View.INVISIBLE);
            }

            // Color.parseColor throws IllegalArgumentException for a string it does not recognise
            // as a color, so each entry must carry a valid value such as a #rrggbb string.
            viewBinding.colourFrame.getBackground().setTint(Color.parseColor(item.getColor()));

            viewBinding.getRoot()
                    .setOnClickListener(
                            view -> {
                                onItemClickListener.onItemClicked(item);
                            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(ThemeColor item);
    }
}
