package nz.co.meldavia.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import nz.co.meldavia.android.util.JSAActivityUtil;
import nz.co.meldavia.android.util.JSAApplicationUtil;

/**
 * An extension of {@link Activity}
 * with specific support for interacting with a {@link JSAApplication}.
 */
public abstract class JSAActivity extends Activity {
	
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
		// This adds the debug menu by default. Overrides that skip the super call lose it.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Activities under a plain Application skip the model and intent handling entirely.
		if (!(getApplication() instanceof JSAApplication))
			return;

		JSAApplication application = (JSAApplication) getApplication();
		application.handleActivityIntent(this, getIntent());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		
		// The super result is kept so a false from populateOptionsMenu can suppress the menu while
		// still respecting the framework's answer.
		boolean flag = super.onCreateOptionsMenu(menu);

		if (!isOptionsMenuEnabled())
			return flag;

		JSAApplication application = (getApplication() instanceof JSAApplication)? (JSAApplication)getApplication() : null;
		// Without a JSAApplication, debuggability is read directly from the application context
		// instead of the cached flag.
		boolean isDebug = application != null ? application.isDebugBuild() : JSAApplicationUtil.isDebuggableSafely(getApplicationContext());

		if (!isDebug)
			return flag;

		// populateOptionsMenu is evaluated first, so items are added even when flag is false.
		return populateOptionsMenu(menu) && flag;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (!isOptionsMenuEnabled())
			return super.onOptionsItemSelected(item);

		JSAApplication application = (getApplication() instanceof JSAApplication)? (JSAApplication)getApplication() : null;
		boolean isDebug = application != null ? application.isDebugBuild() : JSAApplicationUtil.isDebuggableSafely(getApplicationContext());
		
		if (!isDebug)
			return super.onOptionsItemSelected(item);

		// Falling back to super lets unmatched items reach the framework's default handling.
		return handleOptionsItem(item) || super.onOptionsItemSelected(item);
	}
}
