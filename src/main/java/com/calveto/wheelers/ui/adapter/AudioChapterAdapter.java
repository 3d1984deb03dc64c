/*
 * Shows audiobook chapters as rows of name and duration, with one selected row highlighted.
 * getView reuses inflated rows through a ViewHolder kept in the view's tag. The row whose index
 * equals the selected position gets the selected color, and every other row gets the normal color.
 * Callers move the highlight with setSelectedPosition, which redraws the list.
 */
package com.calveto.wheelers.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calveto.android.R;
import com.calveto.library.wheelers.data.model.AudioContentChapter;

import java.util.ArrayList;

public class AudioChapterAdapter extends BaseAdapter {
    private static final int NORMAL_COLOR = 0xFF6B6B6B;
    private static final int SELECTED_COLOR = 0xFF111111;
    /**
     * The constructor keeps the caller's list itself, and getData returns that same list, so
     * changes to it show at the next redraw.
     */
    private ArrayList<AudioContentChapter> mData;
    /**
     * Starts at 0, so the first row is highlighted until a position is set.
     */
    private int mSelectedPosition;
    private int mSelectedColor = SELECTED_COLOR;

    public AudioChapterAdapter(ArrayList<AudioContentChapter> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AudioContentChapter getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.chapterNumber = convertView.findViewById(R.id.chapter_number);
            viewHolder.chapterLength = convertView.findViewById(R.id.chapter_length);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AudioContentChapter chapterItem = mData.get(position);
        // Both branches set a color because a recycled row may still carry the color of the row it
        // showed before.
        if (position == mSelectedPosition) {
            viewHolder.chapterNumber.setTextColor(mSelectedColor);
            viewHolder.chapterLength.setTextColor(mSelectedColor);
        } else {
            viewHolder.chapterNumber.setTextColor(NORMAL_COLOR);
            viewHolder.chapterLength.setTextColor(NORMAL_COLOR);
        }
        viewHolder.chapterNumber.setText(chapterItem.getFriendlyName());
        viewHolder.chapterLength.setText(chapterItem.getDurationString());
        return convertView;
    }

    public ArrayList<AudioContentChapter> getData() {
        return mData;
    }

    /**
     * There is no range check, so a position outside the list leaves every row in the normal
     * color. notifyDataSetChanged rebuilds the visible rows so the highlight moves.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public static class ViewHolder {
        TextView chapterNumber;
        TextView chapterLength;
    }
}
