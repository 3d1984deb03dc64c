package nz.co.meldavia.android.widget.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over the rows of a Cursor: row n is bound with the cursor moved to n.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Replaces the cursor and refreshes the list; the old cursor is returned, not closed.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // The caller owns the old cursor and closes it when done with it.
        Cursor oldCursor = cursor;
        cursor = newCursor;
        // This is a full refresh with no row diff, so every visible holder is bound again.
        notifyDataSetChanged();
        return oldCursor;
    }

    /**
     * Binds the holder to the row the cursor is moved to.
     */
    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A null cursor, or a position the cursor cannot reach, is a state error. getItemCount
        // reports 0 for a null cursor, so no rows are asked for then.
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("cannot move cursor to position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        // A null cursor shows an empty list.
        return cursor == null ? 0 : cursor.getCount();
    }
}
