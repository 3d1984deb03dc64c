package nz.co.meldavia.android.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import nz.co.meldavia.android.util.JSAActivityUtil;
import nz.co.meldavia.android.util.JSAApplicationUtil;

/**
 * An extension of {@link FragmentActivity}
 * with specific support for interacting with a {@link JSAApplication}.
 */
public abstract class JSAFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This is the same gate as JSAActivity. Activities under a plain Application skip the
		// intent handling.
		if (!(getApplication() instanceof JSAApplication))
			return;

		JSAApplication application = (JSAApplication) getApplication();
		// This may throw IllegalArgumentException if getIntent returns null.
		application.handleActivityIntent(this, getIntent());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		
		boolean flag = super.onCreateOptionsMenu(menu);

		if (!isOptionsMenuEnabled())
			return flag;

		JSAApplication application = (getApplication() instanceof JSAApplication)? (JSAApplication)getApplication() : null;
		// Without a JSAApplication, debuggability is checked directly, with no caching.
		boolean isDebug = application != null ? application.isDebugBuild() : JSAApplicationUtil.isDebuggableSafely(getApplicationContext());

		if (!isDebug)
			return flag;
			
		// populateOptionsMenu runs before the framework result is combined, so items are added
		// even when flag is false.
		return populateOptionsMenu(menu) && flag;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (!isOptionsMenuEnabled())
			return super.onOptionsItemSelected(item);

		// The debug check is repeated per selection, so the options menu only works in debug
		// builds.
		JSAApplication application = (getApplication() instanceof JSAApplication)? (JSAApplication)getApplication() : null;
		boolean isDebug = application != null ? application.isDebugBuild() : JSAApplicationUtil.isDebuggableSafely(getApplicationContext());
		
		if (!isDebug)
			return super.onOptionsItemSelected(item);

		// Items not handled by the debug menu pass through to FragmentActivity, which also
		// dispatches them to fragments.
		return handleOptionsItem(item) || super.onOptionsItemSelected(item);
	}

	
	/**
	 * Provide a boolean property to determine if the Options Menu should be enabled. 
	 * @return boolean override that determines if the Options Menu should be used.
	 */
	protected boolean isOptionsMenuEnabled(){ return false; }
	
	/**
	 * Use the (inflate or code) and provide the Menu items to be shown in the Options Menu.
	 * @return boolean for success or failure
	 */
	protected boolean populateOptionsMenu(Menu menu){
		// This adds the debug menu by default. Overrides must call super to keep it.
		JSAActivityUtil.addDebugMenu(this, menu);
		return true;
	}
	
	/**
	 * Action to be taken when an Options Menu item is selected
	 * @param item Item that was selected (modelled only for matching the item ID)
	 * @return boolean, <code>true</code> indicates that the operation was successful, 
	 * and no further processing is to be performed.<br/>
	 * <code>false</code> indicates that the operation failed, or, that further processing must be done.
	 */
	protected boolean handleOptionsItem(MenuItem item){
		return JSAActivityUtil.onDebugMenuItemSelected(this, item);
	}
}
