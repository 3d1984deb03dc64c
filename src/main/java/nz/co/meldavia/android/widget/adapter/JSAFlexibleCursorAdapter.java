/*
 * Cursor adapter that hands row binding to a JSAFlexibleRow supplied at construction, instead of
 * subclassing.
 */
package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.database.Cursor;

public class JSAFlexibleCursorAdapter<T, W extends JSACustomRowWrapper> extends JSACustomCursorAdapter<W> {
    private JSAFlexibleRow rowBinder;

    public JSAFlexibleCursorAdapter(Class wrapperClass, Context context, int[] layoutIds, JSAFlexibleRow rowBinder) {
        super(wrapperClass, context, layoutIds);
        this.rowBinder = rowBinder;
    }

    @Override
    protected void bindCursorRow(JSACustomRowWrapper row, Cursor cursor) {
        // The item argument is always null here, so the binder must read the row from the cursor.
        rowBinder.bindRow(row, cursor, null);
    }
}
