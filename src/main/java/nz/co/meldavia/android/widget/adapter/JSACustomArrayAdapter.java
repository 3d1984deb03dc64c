package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nz.co.meldavia.android.util.JSAIntegerUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

public abstract class JSACustomArrayAdapter<T, W extends JSACustomRowWrapper> extends ArrayAdapter<T> implements JSAViewTypeIndexedAdapter, AbsListView.RecyclerListener
{

    /**
     * Layout inflater.
     */
    @SuppressWarnings("unused")
    private final LayoutInflater inflater;

    /**
     * Adapter selection mixin.
     */
    private final JSAAdapterSelectionMixin selection;

    /**
     * Class of the row wrapper to use.
     */
    private final Class wrapperClass;

    /**
     * Layout ids to inflate.
     */
    private final int[] layoutIds;

    /**
     * Constructor used to create row wrapper.
     */
    private Constructor rowWrapperConstructor;
    private Constructor rowWrapperViewConstructor;

    /**
     * Compatibility wrapper for the ArrayAdapter.addAll(Collection) method, returns false if it could not be invoked.
     */
    protected static boolean addAllCompat(ArrayAdapter adapter, Collection collection)
    {
        try
        {
            // The method is looked up by reflection, so a missing addAll on the running platform
            // makes this return false instead of failing at link time.
            Method method = ArrayAdapter.class.getMethod("addAll", Collection.class);
            method.invoke(adapter, collection);
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Adds a set of items to the adapter, falling back to adding each item if addAll is unavailable.
     */
    public void addAllItems(Collection collection)
    {
        if (!addAllCompat(this, collection))
        {
            try
            {
                // An adapter built from an array wraps it in a fixed-size list, so add throws
                // UnsupportedOperationException here.
                for (Object item : collection)
                {
                    this.add((T) item);
                }
            }
            catch (UnsupportedOperationException e)
            {
                throw new RuntimeException("ArrayAdapter cannot be initialised with T[] and then have items added (Arrays.ArrayList is static). Initialise with List<T>.");
            }
        }
    }

    /**
     * Bind row data to row wrapper.
     */
    protected abstract void bindRowData(W row, T item);

    /**
     * Get layout ids to inflate.
     */
    @Override
    public List getViewTypes()
    {
        return JSAIntegerUtil.toList(layoutIds);
    }

    /**
     * Clear the selection, calls notifyDataSetChanged if changed.
     */
    public void clearSelection()
    {
        if (!selection.clearSelection()) return;
        notifyDataSetChanged();
    }

    /**
     * The position of the selected row, or -1.
     */
    public int getSelectedPosition()
    {
        return selection.getSelectedPosition();
    }

    /**
     * Inflate the row view for context.
     */
    protected View inflateRow(int position, ViewGroup parent)
    {
        // get the layout id for the row
        int layoutId = layoutIds[getItemViewType(position)];

        // inflate the view
        return inflater.inflate(layoutId, parent, false);
    }

    protected void initWrapperConstructors()
    {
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
            // If neither constructor is found both stay null, and the null check in getView then
            // throws a NullPointerException on the View-only constructor. That exception is caught
            // there and the row is returned without a wrapper.
            JSALogUtil.logErrorWithThrowable("error initialising row wrapper constructor, ensure wrapper class is static: " + wrapperClass, e);
        }
    }

    /**
     * Returns a row wrapper view, either new row, or tagged with row wrapper.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v==null)
        {
            // inflate the view
            v = inflateRow(position, parent);
        }

        // get the row wrapper from the tag
        JSACustomRowWrapper wrapper = (JSACustomRowWrapper) v.getTag();
        // A recycled view keeps its wrapper in the tag, so a wrapper is created only for newly
        // inflated rows.
        if (wrapper==null)
        {
            // create and store the row wrapper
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
                // On failure the view has no wrapper tag, so a later getView call retries creating
                // it.
                return v;
            }
        }

        // update data
        try
        {
            // bindRow already catches RuntimeException, so this outer catch sees only exceptions
            // thrown by an overriding bindRow.
            bindRow((W) wrapper, position);
        }
        catch (RuntimeException e)
        {
            JSALogUtil.logErrorWithThrowable("error updating row", e);
            return v;
        }

        return v;
    }

    @Override
    public int getViewTypeCount()
    {
        // Each layout id is its own view type, so the list keeps a separate recycling pool for
        // each layout.
        return layoutIds.length;
    }

    /**
     * Row wrapper at position will be recycled.
     */
    protected void onRowRecycled(JSACustomRowWrapper wrapper)
    {
    }

    /**
     * Select a row, or clear the selection.
     */
    public void setSelectedPosition(int position)
    {
        if (!selection.setSelectedPosition(position)) return;

        notifyDataSetChanged();
    }

    /**
     * Updates the row with the data at position.
     */
    protected void bindRow(W wrapper, int position)
    {
        try
        {
            bindRowData(wrapper, getItem(position));
        }
        catch (RuntimeException e)
        {
            JSALogUtil.logErrorWithThrowable("error updating row", e);
            return;
        }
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
     * Wraps ArrayAdapter constructor.
     */
    public JSACustomArrayAdapter(Class wrapperClass, Context context, int layoutId, Object[] array)
    {
        this(wrapperClass, context, new int[] { layoutId }, array);
    }

    /**
     * Wraps ArrayAdapter constructor.
     */
    @SuppressWarnings("unchecked")
    public JSACustomArrayAdapter(Class wrapperClass, Context context, int[] layoutIds, Object[] array)
    {
        // A null array becomes an empty array. The list is then fixed-size, so addAllItems throws
        // unless addAll is available.
        super(context, layoutIds[0], (T[]) (array==null ? new Object[0] : array));

        /* initialise layout inflater */
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* initialise selection mixin */
        selection = new JSAAdapterSelectionMixin();

        /* store adapter and wrapper class */
        this.wrapperClass = wrapperClass;
        this.layoutIds = layoutIds;

        /* initialise wrapper constructors */
        initWrapperConstructors();
    }

    /**
     * Wraps ArrayAdapter constructor.
     */
    @SuppressWarnings("rawtypes")
    public JSACustomArrayAdapter(Class wrapperClass, Context context, int layoutId, List list)
    {
        this(wrapperClass, context, new int[] { layoutId }, list);
    }

    /**
     * Wraps ArrayAdapter constructor.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public JSACustomArrayAdapter(Class wrapperClass, Context context, int[] layoutIds, List list)
    {
        // A null list becomes an empty ArrayList, which supports adding items.
        super(context, layoutIds[0], list==null ? new ArrayList() : list);

        /* initialise layout inflater */
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* initialise selection mixin */
        selection = new JSAAdapterSelectionMixin();

        /* store adapter and wrapper class */
        this.wrapperClass = wrapperClass;
        this.layoutIds = layoutIds;

        /* initialise wrapper constructors */
        initWrapperConstructors();
    }

}
