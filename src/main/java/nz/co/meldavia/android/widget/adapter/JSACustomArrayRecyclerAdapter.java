package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.List;

import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAObjectUtil;

/**
 * Abstract class for RecyclerView adapters that use a List and multiple view types (layout ids) to populate rows.
 * 
 * T - the list item data type
 * H - the type of the view holder
 */
public abstract class JSACustomArrayRecyclerAdapter<T, H extends JSACustomViewHolder> extends RecyclerView.Adapter<H>
{

    /**
     * Adapter list item click listener.
     */
    public static interface OnListItemClickListener
    {
        public void onItemClick(View view, int position);
    }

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
    private OnListItemClickListener itemClickListener;

    /**
     * Bound list data.
     */
    private List items;

    /**
     * Bound context.
     */
    private Context context;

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

    /**
     * Updates the row with the data at position.
     */
    protected abstract void bindItem(H holder, int position);

    @Override
    public void onBindViewHolder(H holder, int position)
    {
        bindItem(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public H onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // inflate the view
        View v = inflateRow(viewType, parent);

        // create and store the row wrapper
        try
        {
            JSACustomViewHolder holder = null;
            // The Context and View constructor is used when set; otherwise the View-only
            // constructor is used.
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
            return (H) holder;
        }
        catch (Exception e)
        {
            JSALogUtil.logErrorWithThrowable("error creating row wrapper, ensure wrapper class is static: " + wrapperClass, e);
            // On failure this returns null, which RecyclerView does not accept as a view holder.
            return null;
        }
    }

    @Override
    public void onViewRecycled(H holder)
    {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return items==null ? 0 : items.size();
    }

    /**
     * Binds the list; each row is inflated from layoutIds[viewType] and wrapped in a wrapperClass holder.
     */
    public JSACustomArrayRecyclerAdapter(Class wrapperClass, Context context, int[] layoutIds, List items)
    {
        /* initialise layout inflater */
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* store context, wrapper class and layout ids */
        this.context = context;
        this.wrapperClass = wrapperClass;
        this.layoutIds = layoutIds;

        /* store list data */
        this.items = items;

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
