/*
 * Base list activity that passes its launch intent to the application when the application is a
 * JSAApplication. It shows a debug menu only when a subclass enables it and the build counts as
 * debuggable. That status comes from JSAApplication.isDebugBuild when available, otherwise from
 * JSAApplicationUtil.isDebuggableSafely on the application context.
 */
package nz.co.meldavia.android.app;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import nz.co.meldavia.android.util.JSAActivityUtil;
import nz.co.meldavia.android.util.JSAApplicationUtil;

public abstract class JSAListActivity extends ListActivity {
	
	protected boolean isDebugMenuEnabled() {
		return false;
	}

	protected boolean populateDebugMenu(Menu menu) {
		JSAActivityUtil.addDebugMenu(this, menu);
		return true;
	}

	protected boolean onDebugMenuItemSelected(final MenuItem item) {
		return JSAActivityUtil.onDebugMenuItemSelected(this, item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!(getApplication() instanceof JSAApplication)) return;
		((JSAApplication)getApplication()).handleActivityIntent(this, getIntent());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean processResult = false;
		processResult = super.onCreateOptionsMenu(menu);

		if(!isDebugMenuEnabled()) return processResult;

		JSAApplication app = (getApplication() instanceof JSAApplication)? (JSAApplication)getApplication(): null;
		boolean debugMenuEnabled = (app != null)? app.isDebugBuild(): JSAApplicationUtil.isDebuggableSafely(getApplicationContext());
		if(!debugMenuEnabled) return processResult;
		// populateDebugMenu is always called first; the result is true only if it and the
		// superclass both returned true.
		return populateDebugMenu(menu) && processResult;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(!isDebugMenuEnabled()) return super.onOptionsItemSelected(item);
		
		JSAApplication app = (getApplication() instanceof JSAApplication)? (JSAApplication)getApplication(): null;
		if((app != null)? !app.isDebugBuild(): !JSAApplicationUtil.isDebuggableSafely(getApplicationContext())) return super.onOptionsItemSelected(item);

		// The debug handler gets the item first; the superclass sees it only when the debug
		// handler returns false.
		return onDebugMenuItemSelected(item) || super.onOptionsItemSelected(item);
	}

}
