/*
 * Base RecyclerView view holder that keeps the row view and an optional context, and registers
 * itself as the row's click listener. Each tap on the row is reported to the listener given to
 * setOnListItemClickListener, together with the holder's position.
 */
package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.meldavia.android.proguard.JSAKeep;

/**
 * An object representation of a row, containing references to the relevant child views.
 * Hides the tedious implementation of the {@link androidx.recyclerview.widget.RecyclerView.ViewHolder}
 */
@JSAKeep
public abstract class JSACustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	protected final View mRow;
	protected final Context mContext;
	
	@JSAKeep
	public JSACustomViewHolder(Context context, View row) {
		super(row);
		this.mContext = context;
		this.mRow = row;
		// Registered here, so clicks reach onClick without subclasses wiring them up; the listener
		// may still be null at this point, which onClick checks.
		mRow.setOnClickListener(this);
	}
	
	@JSAKeep
	protected JSACustomViewHolder(View row) {
		super(row);
		// With this constructor getContext returns null.
		this.mContext = null;
		this.mRow = row;
		mRow.setOnClickListener(this);
	}
	
	public Context getContext() {
		return mContext;
	}
	
	public View getRow() {
		return mRow;
	}

	@Override
	public void onClick(View view) {
		if (mOnListItemClickListener != null) {
			// Reports the clicked view and the holder's position at the moment of the click.
			mOnListItemClickListener.onItemClick(view, getPosition());
		}
	}

	private JSACustomArrayRecyclerAdapter.OnListItemClickListener mOnListItemClickListener;

	public void setOnListItemClickListener(JSACustomArrayRecyclerAdapter.OnListItemClickListener listener) {
		this.mOnListItemClickListener = listener;
	}
}
