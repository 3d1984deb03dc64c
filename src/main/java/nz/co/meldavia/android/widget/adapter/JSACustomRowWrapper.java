package nz.co.meldavia.android.widget.adapter;

import android.content.Context;
import android.view.View;

/**
 * An object representation of a row, containing references to the relevant child views.
 */
public class JSACustomRowWrapper {
	protected final View mRow;
	protected final Context mContext = null;
	
	/**
	 * Keeps only the row view; the context field is always null for wrappers built this way.
	 */
	public JSACustomRowWrapper(View row) {
		this.mRow = row;
	}	
	
	public Context getContext() {
		return mContext;
	}
	
	public View getRow() {
		return mRow;
	}
}
