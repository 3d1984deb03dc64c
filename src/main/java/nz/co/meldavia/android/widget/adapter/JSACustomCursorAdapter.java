package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

import nz.co.meldavia.android.util.JSAIntegerUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

public abstract class JSACustomCursorAdapter<W extends JSACustomRowWrapper> extends CursorAdapter implements JSAViewTypeIndexedAdapter, AbsListView.RecyclerListener
{

    /**
     * Layout inflater.
     */
    @SuppressWarnings("unused")
    private LayoutInflater inflater;

    /**
     * Constructor used to create row wrapper.
     */
    private Constructor rowWrapperConstructor;
    private Constructor rowWrapperViewConstructor;

    /**
     * Bound context.
     */
    private Context context;

    /**
     * ID column for extracting row ids.
     */
    private String idColumn;

    /**
     * Class of the row wrapper to use.
     */
    private Class wrapperClass;

    /**
     * Layout ids to inflate.
     */
    private int[] layoutIds;

    /**
     * Get bound context, used when creating new row wrappers.
     */
    public Context getContext()
    {
        return context;
    }

    /**
     * Row wrapper at position will be recycled.
     */
    protected void onRowRecycled(JSACustomRowWrapper wrapper)
    {
    }

    /**
     * Updates the row with the data at the given cursor.
     */
    protected abstract void bindCursorRow(JSACustomRowWrapper row, Cursor cursor);

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // get the row wrapper from the tag
        JSACustomRowWrapper wrapper = (JSACustomRowWrapper) view.getTag();

        // update data
        try
        {
            bindCursorRow(wrapper, cursor);
        }
        catch (RuntimeException e)
        {
            JSALogUtil.logErrorWithThrowable("error updating row", e);
            return;
        }
    }

    /**
     * Get layout ids to inflate.
     */
    @Override
    public List getViewTypes()
    {
        return JSAIntegerUtil.toList(layoutIds);
    }

    @Override
    public long getItemId(int position)
    {
        // Without an id column the default cursor adapter id is used.
        if (idColumn==null)
        {
            return super.getItemId(position);
        }

        // ensure cursor has data
        Cursor cursor = getCursor();
        if (cursor==null)
        {
            return 0;
        }

        // get id from data
        if (!cursor.moveToPosition(position))
        {
            return 0;
        }

        // Throws IllegalArgumentException if the cursor has no column with this name.
        return cursor.getLong(cursor.getColumnIndexOrThrow(idColumn));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount()
    {
        return layoutIds.length;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // get the layout id for the row
        int layoutId = layoutIds[getItemViewType(cursor.getPosition())];

        // inflate the view
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);

        // create and store the row wrapper
        JSACustomRowWrapper wrapper;
        try
        {
            if (rowWrapperConstructor!=null)
            {
                wrapper = (JSACustomRowWrapper) rowWrapperConstructor.newInstance(getContext(), v);
            }
            else
            {
                wrapper = (JSACustomRowWrapper) rowWrapperViewConstructor.newInstance(v);
            }
            v.setTag(wrapper);
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error creating row wrapper, ensure wrapper class is static: " + wrapperClass, e);
            // On failure the view is returned untagged, and bindView then receives a null wrapper
            // for it.
            return v;
        }

        // update data
        try
        {
            bindCursorRow(wrapper, cursor);
        }
        catch (RuntimeException e)
        {
            JSALogUtil.logErrorWithThrowable("error updating row", e);
            return v;
        }

        return v;
    }

    /**
     * Handle the recycling of a row, tag will still be the row wrapper.
     */
    @Override
    public void onMovedToScrapHeap(View view)
    {
        try
        {
            // recycle the row
            onRowRecycled((JSACustomRowWrapper) view.getTag());
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error recycling row", e);
            return;
        }
    }

    /**
     * Each row is inflated from layoutIds[viewType] and wrapped in a wrapperClass row wrapper; the rows come from changeCursor.
     */
    protected JSACustomCursorAdapter(Class wrapperClass, Context context, int[] layoutIds)
    {
        super(context, null);

        /* store context, wrapper class and layout ids */
        this.context = context;
        this.wrapperClass = wrapperClass;
        this.layoutIds = layoutIds;

        try
        {
            // find the appropriate constructor and set accessible
            rowWrapperConstructor = JSAObjectUtil.findConstructor(wrapperClass, Context.class, View.class);
            if (rowWrapperConstructor!=null)
            {
                rowWrapperConstructor.setAccessible(true);
            }
            else
            {
                rowWrapperViewConstructor = wrapperClass.getDeclaredConstructor(View.class);
                rowWrapperViewConstructor.setAccessible(true);
            }
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error initialising row wrapper constructor, ensure wrapper class is static: " + wrapperClass, e);
        }
    }

}
