/*
 * Array adapter that hands row binding to a JSAFlexibleRow supplied at construction, so binding
 * logic can be supplied without subclassing.
 */
package nz.co.meldavia.android.widget.adapter;

import android.content.Context;

import java.util.List;

public class JSAFlexibleArrayAdapter<T, W extends JSACustomRowWrapper> extends JSACustomArrayAdapter<T, W> {

    private JSAFlexibleRow rowBinder;

    protected JSAFlexibleArrayAdapter(Class wrapperClass, Context context, int layoutId, List list, JSAFlexibleRow rowBinder) {
        super(wrapperClass, context, layoutId, list);
        this.rowBinder = rowBinder;
    }


    @Override
    protected void bindRowData(JSACustomRowWrapper row, Object item) {
        // The cursor argument is always null here, so the binder gets only the list item.
        rowBinder.bindRow(row, null, item);
    }
}
