package nz.co.meldavia.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.meldavia.android.background.JSABackgroundJobIntentService;
import nz.co.meldavia.android.broadcast.JSABroadcastHandler;
import nz.co.meldavia.android.broadcast.JSABroadcastReceiver;
import nz.co.meldavia.android.broadcast.JSALoggedBroadcastHandler;
import nz.co.meldavia.android.model.JSAModel;
import nz.co.meldavia.android.model.JSAModelBaseSerialize;
import nz.co.meldavia.android.util.JSAActionBarUtil;
import nz.co.meldavia.android.util.JSAApplicationUtil;
import nz.co.meldavia.android.util.JSALogUtil;
import nz.co.meldavia.android.util.JSAPreferenceUtil;

/**
 * An extension of {@link Application}
 * that provides a stable model instance through the use of an {@link JSAModel} instance.
 * <br/><br/>
 * This class offers properties to provide values for initialisation.
 */
public abstract class JSAApplication extends Application implements JSABroadcastReceiver {

	/**
	 * Whether the build is running in a debug environment.<br/>
	 * Set and cached once, determined from {@link JSAApplicationUtil#isDebuggableSafely(Context)}
	 */
	private Boolean cachedFlag;

	/**
	 * The {@link JSABroadcastReceiver} registy mapped by action.
	 */
	private Map receiversByAction = new HashMap();
	/**
	 * {@link JSAModel} listener that is attached to the model when it is created.
	 */
	private JSAModel.SimpleEventDispatchListener modelListener = new JSAModel.SimpleEventDispatchListener();
	/**
	 * Current model load token.
	 */
	private volatile int loadToken;
	/**
	 * Counter used to hand out model load tokens.
	 */
	private int loadCount;
	/**
	 * {@link JSAModel} instance that is automatically loaded at startup if {@link #isModelLoadEnabled()} 
	 * is enabled.
	 */
	private JSAModel model;
	/**
	 * An {@link JSABroadcastHandler} that automatically logs when an action is handled.
	 */
	private JSALoggedBroadcastHandler broadcastHandler;

	/**
	 * Determine if the build is running in a debug environment.
	 * The value is set and cached once, determined from {@link JSAApplicationUtil#isDebuggableSafely(Context)}.
	 * @return boolean
	 */
	public boolean isDebugBuild(){

		try{
			// Unboxing the Boolean throws NullPointerException until the flag is first computed,
			// and that exception is what triggers the lazy lookup.
			return cachedFlag;
		}catch (NullPointerException e) {
			// we must be in a state where we dont have any app context
			if (this.getBaseContext() == null)
				return false;
		}
		// This caches the result, so later calls no longer consult the base context.
		return cachedFlag = JSAApplicationUtil.isDebuggableSafely(this.getBaseContext());
	}
	
	@Override
	public Context getApplicationContext() {
		// This returns the Application itself so callers get this subclass, including
		// isDebugBuild, rather than the framework's context.
		return this;
	}
	
	@Override
	public void onAction(String action, Intent intent){
		
		// The receivers map starts empty, so an action without registered receivers finds none.
		List list = (List) receiversByAction.get(action);
		
		// An action with no receivers, or an empty receiver list, is ignored.
		if (list == null || list.size() == 0)
			return;
		
		Iterator i = list.iterator();
		
		while (i.hasNext()){
			
			JSABroadcastReceiver next = (JSABroadcastReceiver)i.next();
			next.onAction(action, intent);
		}		
	}
	
	/**
	 * Create the {@link JSAModel} for the {@link JSAApplication}.
	 * @return {@link JSAModel} instance for the entire application.
	 */
	protected abstract JSAModel createModel();

	/**
	 * Called from {@link #attachBaseContext(Context)} once the base {@link Context} is attached.
	 * <br/><br/>
	 * This implementation does nothing.
	 * @param context
	 */
	protected void onAttachContext(Context context){}

	/**
	 * Determines whether the given {@link Activity} should clear and reload the {@link JSAModel} 
	 * when it is created. Only consulted when {@link #isDebugBuild()} and {@link #isModelLoadEnabled()} 
	 * are both true.
	 * <br/><br/>
	 * This implementation always returns false. 
	 * @param activity {@link Activity} to test
	 * @return boolean, True if the provided {@link Activity} needs to be processed, False otherwise.
	 */
	protected boolean shouldHandleActivity(Activity activity) { return false; }

	/**
	 * Executed at the end of the {@link JSAApplication#onCreate()} method when
	 * {@link #isStartupHookEnabled()} is true, and after the model has been reloaded 
	 * for an {@link Activity} accepted by {@link #shouldHandleActivity(Activity)}.
	 */
	protected void onStartupComplete() {}

	/**
	 * Executed whenever a version upgrade is detected by {@link JSAApplicationUtil#getVersionCode(Context)}.
	 * <br/><br/>
	 * By default this method is run after {@link #createModel()} is called and before {@link #onStartupComplete()}.<br/>
	 * <br/>
	 * This implementation does nothing. 
	 */
	protected void onVersionUpgrade(int oldVersion, int newVersion){}

	/**
	 * Whether {@link JSAActionBarUtil} is initialised for this application during {@link #onCreate()}.
	 * <br/><br/>
	 * This implementation returns false.
	 */
	protected boolean isActionBarEnabled() { return false; }

	/**
	 * Whether the application tracks version upgrades using the {@link #onVersionUpgrade(int, int)} method.
	 */
	protected boolean isVersionTrackingEnabled(){ return false; }
	
	/**
	 * Whether the proxy settings (provided by {@link #getProxyHost()} and {@link #getProxyPort()}) 
	 * are applied to this application.
	 * <br/><br/>
	 * By default, this property is disabled.
	 * @return boolean
	 */
	protected boolean isProxyEnabled(){ return false; }

	/**
	 * Value of the hostname that will be used as a proxy host.
	 * Used when {@link #isProxyEnabled()} is enabled.
	 * <br/><br/>
	 * By default, this value is null.
	 * @return String
	 */
	protected String getProxyHost(){ return null; }
	
	/**
	 * Value of the port number that will be used as a proxy port.
	 * Used when {@link #isProxyEnabled()} is enabled.
	 * <br/><br/>
	 * By default, this value is zero (0).
	 * @return int
	 */
	protected int getProxyPort(){ return 0; }

	/**
	 * Whether the application attempts to load the {@link JSAModel} during startup.
	 * <b>By default, this property is enabled.</b>
	 * <br/><br/>
	 * In a debug build this also allows the {@link #model} to be cleared and reloaded 
	 * when an {@link Activity} accepted by {@link #shouldHandleActivity(Activity)} is created.
	 * 
	 * @return boolean
	 */
	protected boolean isModelLoadEnabled(){ return true; }

	/**
	 * Whether {@link #onStartupComplete()} is called at the end of {@link #onCreate()}.
	 */
	protected boolean isStartupHookEnabled(){ return true; }
	
	/**
	 * Configures the various custom proxy settings.
	 * Is applied only if {@link #isDebugBuild()}, {@link #isProxyEnabled()} 
	 * and {@link #getProxyHost()} all return a non null value or true.
	 */
	private void configureProxy(){
		
		// System-wide proxy properties are set only in debug builds, and only when a host is
		// supplied.
		if(!isDebugBuild() || !isProxyEnabled() || getProxyHost() == null)
			return;

		System.getProperties().put("proxySet", "true");
		System.getProperties().put("proxyHost", getProxyHost());
		// The port is stored as a string, and the default port is 0.
		System.getProperties().put("proxyPort", Integer.toString(getProxyPort()));
	}
	
	/**
	 * Applies the version information to the {@link #model} {@link SharedPreferences} entry.
	 * Also performs a one-off check of the version and calls {@link #onVersionUpgrade(int, int)}.<br/>
	 * Version tracking entries are stored in the key <code>jsaapplication_current_application_version</code>.
	 */
	private void applyVersionUpgrade(){

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		final int versionCode = JSAApplicationUtil.getVersionCode(getApplicationContext());

		if(isVersionTrackingEnabled()){

			// -1 means no version has been recorded yet, so a first install also counts as an
			// upgrade from -1.
			int oldVersion = prefs.getInt("jsaapplication_current_application_version", -1);

			if(oldVersion < versionCode)
				onVersionUpgrade(oldVersion, versionCode);
		}
		// store and commit the version code;
		JSAModel.Trojan.postToModel(model, new JSAPreferenceUtil.WriteSharedPreferenceRunable(prefs, "jsaapplication_current_application_version", versionCode));
	}

	/**
	 * Automatically called from the {@link JSAActivity} and {@link JSAFragmentActivity} <code>onCreate</code> callbacks.<br/>
	 * Split up methods are:<br/>
	 * <ol>
	 * <li>Main Intent - invalidates pending model loads and retains the events of the {@link #modelListener}</li>
	 * <li>Activity accepted by {@link #shouldHandleActivity(Activity)} in a debug build - clears and loads the model 
	 * and calls {@link #onStartupComplete()}</li>
	 * </ol>
	 * @param activity {@link Activity} that is being processed
	 * @param intent {@link Intent} that is being processed
	 * @throws IllegalArgumentException if the provided intent is null
	 */
	void handleActivityIntent(Activity activity, Intent intent){

		if (intent == null)
			throw new IllegalArgumentException();

		// The null check is repeated here, but intent is already known to be non-null at this
		// point.
		boolean isMainAction = intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN);
		boolean isDebugActivity = isDebugBuild() && isModelLoadEnabled() && shouldHandleActivity(activity);
		JSAModel m = model;

		if (isMainAction){

			// Locking on the model serialises token changes with the debug reload path below.
			synchronized (m) {
				// invalidate all other loads
				loadToken = -1;
				JSAModel.Trojan.retainModelProperties(m, modelListener.getEvents());
			}
			return;
		}

		if (isDebugActivity){

			synchronized (m) {
				JSAModel.Trojan.clearModel(m);
				// A fresh token supersedes any earlier listener, so only this reload's results are
				// accepted.
				loadToken = loadCount++;
				JSAModel.Trojan.loadModel(m, new OnLoadModelIntoListener(loadToken));
				// This runs while the model lock is still held.
				onStartupComplete();
			}
			return;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		this.broadcastHandler = new JSALoggedBroadcastHandler(this, this);

		// The model must exist before the listener is attached and before loading, proxy and
		// version steps run.
		this.model = this.createModel();

		if (this.model == null)
			throw new IllegalStateException("model must not be null");
		
		// modelListener records the properties changed from here on, which a main intent retains.
		JSAModel.Trojan.addEventDispatchListener(model, modelListener);

		if (this.isActionBarEnabled())
			JSAActionBarUtil.init(this);

		this.configureProxy();
		// Loading precedes applyVersionUpgrade, so onVersionUpgrade sees the load already started
		// and the version write follows it.
		this.loadModel();
		this.applyVersionUpgrade();

		if (this.isStartupHookEnabled())
			this.onStartupComplete();
	}

	/**
	 * If the {@link #broadcastHandler} is used it is {@link JSABroadcastHandler#unregister()}ed 
	 * before {@link Application#onTerminate()} is called.
	 */
	@Override
	public void onTerminate() {

		if (broadcastHandler != null)
			broadcastHandler.unregister();
		super.onTerminate();
	}

	@Override
	protected final void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		this.onAttachContext(base);
	}

	/**
	 * Loads the {@link #model} instance automatically if {@link #isModelLoadEnabled()} is enabled.
	 */
	private void loadModel(){

		if(this.model == null)
			throw new IllegalArgumentException("model cannot be null");

		// A token is consumed even when loading is disabled, which still invalidates older
		// listeners.
		loadToken = loadCount++;

		if(isModelLoadEnabled())
			JSAModel.Trojan.loadModel(model, new OnLoadModelIntoListener(loadToken));
	}

	/**
	 * {@link JSABroadcastReceiver} that starts the {@link JSABackgroundJobIntentService} 
	 * for its service class whenever an action is received.
	 */
	protected final class StartServiceBroadcastReceiver implements JSABroadcastReceiver {

		private Class serviceClass;
		JSAApplication application;

		@Override
		public void onAction(String action, Intent intent) {
			// The application field is never set in this class, so it must be assigned before any
			// action is received.
			JSABackgroundJobIntentService.startService(application.getApplicationContext(), serviceClass);
		}
	}
	
	public static class Trojan {
		
		
	}

	class OnLoadModelIntoListener implements
	JSAModelBaseSerialize.OnLoadModelIntoListener {
		
	private final Set loadedKeys = new HashSet();
	private final int modelId;
	
	public OnLoadModelIntoListener(int modelId){
		this.modelId = modelId;
		
	}
	
	@Override
	public void onLoaded() {
	}

	@Override
	public void addEvent(String name) {
		loadedKeys.add(name);
	}
	
	@Override
	public Set getEvents() {
		
		return loadedKeys;
	}
	
	@Override
	public void onLoadError(Exception e, boolean noFile) {
		
		// Only the no-file case is logged. Other load errors return silently.
		if (!noFile)
			return;

		JSALogUtil.logErrorWithThrowableFor("error loading model", e, JSAApplication.class, this.getClass());
	}
	
	@Override
	public boolean isLoadAllowed() {

		// A load may proceed only while its token is still the current one. A newer load, or the
		// -1 set by a main intent, cancels it.
		return loadToken == modelId;
	}
}
}
