package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.lang.reflect.Constructor;

import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

/**
 * Abstract class for RecyclerView adapters that use a Cursor and multiple view types (layout ids) to populate rows.
 * 
 * W - the type of the view holder
 */
public abstract class JSACustomCursorRecyclerAdapter<W extends JSACustomViewHolder> extends CursorRecyclerAdapter<JSACustomViewHolder> implements AbsListView.RecyclerListener
{

    /**
     * Class of the row wrapper to use.
     */
    private Class wrapperClass;

    /**
     * Layout ids to inflate.
     */
    private int[] layoutIds;

    /**
     * Layout inflater.
     */
    private LayoutInflater inflater;

    /**
     * Constructor used to create row wrapper, ViewHolder must be passed context or view.
     */
    private Constructor contextConstructor;
    private Constructor viewConstructor;

    /**
     * List item click listener.
     */
    private JSACustomArrayRecyclerAdapter.OnListItemClickListener itemClickListener;

    /**
     * Bound context.
     */
    private Context context;

    /**
     * ID column for extracting row ids.
     */
    private String idColumn;

    /**
     * Get bound context, used when creating new row wrappers.
     */
    public Context getContext()
    {
        return context;
    }

    /**
     * Inflate the row view for context.
     */
    protected View inflateRow(int position, ViewGroup parent)
    {
        // get the layout id for the row
        int layoutId = layoutIds[position];

        // inflate the view
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(JSACustomViewHolder holder, Cursor cursor)
    {
        bindCursorRow(holder, cursor);
    }

    @Override
    public JSACustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // inflate the view
        View v = inflateRow(viewType, parent);

        // create and store the row wrapper
        try
        {
            JSACustomViewHolder holder = null;
            if (contextConstructor!=null)
            {
                holder = (JSACustomViewHolder) contextConstructor.newInstance(getContext(), v);
            }
            else
            {
                holder = (JSACustomViewHolder) viewConstructor.newInstance(v);
            }
            if (itemClickListener!=null)
            {
                holder.setOnListItemClickListener(itemClickListener);
            }
            return holder;
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error creating row wrapper, ensure wrapper class is static: " + wrapperClass, e);
            // On failure this returns null, which RecyclerView does not accept as a view holder.
            return null;
        }
    }

    /**
     * Row wrapper at position will be recycled.
     */
    protected void onRowRecycled(JSACustomViewHolder wrapper)
    {
    }

    @Override
    public void onMovedToScrapHeap(View view)
    {
        try
        {
            // recycle the row
            onRowRecycled((JSACustomViewHolder) view.getTag());
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error recycling row", e);
            return;
        }
    }

    /**
     * Updates the row with the data at the given cursor.
     */
    protected abstract void bindCursorRow(JSACustomViewHolder row, Cursor cursor);

    @Override
    public long getItemId(int position)
    {
        // Without an id column the parent adapter's id is used.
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

    /**
     * Each row is inflated from layoutIds[viewType] and wrapped in a wrapperClass holder; the rows come from swapCursor.
     */
    public JSACustomCursorRecyclerAdapter(Class wrapperClass, Context context, int[] layoutIds)
    {
        /* initialise layout inflater */
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* store context, wrapper class and layout ids */
        this.context = context;
        this.wrapperClass = wrapperClass;
        this.layoutIds = layoutIds;

        try
        {
            // find the appropriate constructor and set accessible
            contextConstructor = JSAObjectUtil.findConstructor(wrapperClass, Context.class, View.class);
            if (contextConstructor!=null)
            {
                contextConstructor.setAccessible(true);
            }
            else
            {
                viewConstructor = wrapperClass.getDeclaredConstructor(View.class);
                viewConstructor.setAccessible(true);
            }
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error initialising row wrapper constructor, ensure wrapper class is static: " + wrapperClass, e);
        }
    }

}
