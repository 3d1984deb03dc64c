/*
 * Forwards each Adapter call unchanged to a replaceable adaptee, so a list can keep one adapter
 * object while the data behind it is swapped with setAdaptee. Nothing is cached or changed on the
 * way.
 */
package nz.co.meldavia.android.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter that hands every call on to another adapter, the adaptee.
 */
public class JSAAdapterProxy implements Adapter {

    /**
     * Null until setAdaptee is called; every forwarding method dereferences it, so any call before
     * then throws NullPointerException.
     */
    private Adapter adaptee;

    public Adapter getAdaptee() {
        return adaptee;
    }

    /**
     * Only swaps the reference: observers registered earlier stay with the old adaptee and are not
     * told of the change.
     */
    public void setAdaptee(Adapter adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adaptee.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adaptee.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adaptee.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adaptee.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adaptee.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adaptee.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adaptee.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return adaptee.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adaptee.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adaptee.isEmpty();
    }
}
