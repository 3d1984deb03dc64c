/*
 * Binds one row from a cursor or an item; callers pass null for the other.
 */
package nz.co.meldavia.android.widget.adapter;

import android.database.Cursor;

public interface JSAFlexibleRow<T, W extends JSACustomRowWrapper> {
    void bindRow(JSACustomRowWrapper wrapper, Cursor cursor, Object item);
}
