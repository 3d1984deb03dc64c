package com.calveto.wheelers;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.preference.PreferenceManager;

import com.calveto.android.core.EPFApplicationModel;
import com.calveto.android.eo.EPFDbHelper;
import com.calveto.android.eo.database.EPFDatabaseUtil;
import com.calveto.util.CrashlyticsTree;
import com.calveto.wheelers.db.EPFRealmMigration;
import com.calveto.wheelers.injection.AppComponent;
import com.calveto.wheelers.injection.AppModule;
import com.calveto.wheelers.injection.DaggerAppComponent;
import com.calveto.wheelers.network.core.NetworkModule;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.C;
import com.calveto.wheelers.util.ImageLoader;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

import nz.co.meldavia.android.model.JSAModel;
import nz.co.meldavia.android.util.JSAActionBarUtil;
import nz.co.meldavia.android.util.JSAApplicationUtil;
import nz.co.meldavia.android.util.JSAPreferenceUtil;

import timber.log.Timber;

/**
 * Application subclass holding process-wide singletons: the Dagger component, Realm configuration,
 * database helper and network state.
 */
public final class EPFApplication extends Application {
	public static boolean ENABLE_TEST_ENV;
	protected static ObjectMapper sObjectMapper;
	private static EPFDbHelper sDbHelper;
	private static EPFApplication sInstance;
    public boolean mConnected;
    public boolean mIsWifi;

    AppComponent appComponent;
    private EPFApplicationModel sApplicationModel;

	public static boolean isDebugging() {
		return false;
	}

	/**
	 * Constructor
	 */
	public EPFApplication() {
		super();
		// Set in the constructor so the static accessors work before onCreate runs; getContext and
		// getApplicationModel still throw if called before construction.
		sInstance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

        // Built first so later initialisation steps can rely on the component being present.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule(C.PRODUCT_END_POINT))
                .build();

		Realm.init(this);

		// Raising the schema version requires a matching step in EPFRealmMigration, or opening the
		// existing "default2" file fails.
		RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
				.name("default2")
                .schemaVersion(8)
                .migration(new EPFRealmMigration())
				.build();
		Realm.setDefaultConfiguration(realmConfiguration);


		// Plant a tree for logging.
        Timber.plant(new CrashlyticsTree());

		//
		// Set system property to force actionbar overflow menu support
		// for devices running Android 3.0+
		//
		JSAActionBarUtil.forceActionBarOverflow(this);

        // Must exist before initialiseApplicationOnUpgrade, which reads and writes through this
        // model.
        sApplicationModel = new EPFApplicationModel(this);

		// initlise application
		initialiseApplication();

		// prefrom actions on update
		initialiseApplicationOnUpgrade();

		// initialise image loader.
		ImageLoader.getInstance(this.getApplicationContext());

		// register network change listener.
		registerReceiver(mNetWorkChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

    private BroadcastReceiver mNetWorkChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleNetworkState();
        }
    };

    /**
     * Recomputes both flags from scratch; with no active network both end up false.
     */
    public void handleNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        mConnected = false;
        mIsWifi = false;

        // Connecting counts as connected, so mConnected can be true before traffic is possible.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            mConnected = true;
        }

        // Wi-Fi is reported by network type alone, independent of the connected check above.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            mIsWifi = true;
        }
    }

    /**
	 * Get current application model.
	 *
	 * @return
	 */
	public EPFApplicationModel getModel() {
		return sApplicationModel;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		// close db connection.
		getDbHelper().close();

        // unregister network change listener.
        unregisterReceiver(mNetWorkChangedReceiver);
	}

	/**
	 * Get global application context.<br>
	 * <b>NOTE:</b> only use it when absolutely necessary.
	 *
	 * @return
	 */
	@Deprecated
	public static Context getContext() {
		return sInstance.getApplicationContext();
	}

	/**
	 * Get global EPFDbHelper instance.
	 *
	 * @return
	 */

	public synchronized static EPFDbHelper getDbHelper() {
		// Lazily created once an instance exists; returns null if called before the application is
		// constructed.
		if (sDbHelper == null && sInstance != null) {
			sDbHelper = new EPFDbHelper(sInstance.getApplicationContext());
		}
		return sDbHelper;
	}

	/**
	 * Get app model to get store environment variables across whole life cycle of app.
	 * @return
	 */
	public static EPFApplicationModel getApplicationModel() {
		return sInstance.getModel();
	}

	/**
	 * Get global ObjectMapper for Jackson.
	 *
	 * @return
	 */
	public synchronized static ObjectMapper getObjectMapper() {
		if (sObjectMapper == null) {
			sObjectMapper = new ObjectMapper();
		}
		return sObjectMapper;
	}

	public static EPFApplication get(Context context) {
		try {
			// Falls back to the activity's application when the application context is not this
			// class.
			return (EPFApplication) context.getApplicationContext();
		} catch (ClassCastException e) {
			return (EPFApplication) ((Activity) context).getApplication();
		}
	}

	/**
	 * called once per application life cycle
	 */
	protected void initialiseApplication() {
		// restart services.
		EPFDatabaseUtil.GetDbRecentLibraryIntentService.startService(this);
		EPFDatabaseUtil.GetDbShelfIntentService.startService(this);
        
        AppSetting.getInstance(this).setAudioSpeed(1.0f);
    }

	/**
	 * called on application upgrade
	 *
	 * @param fromVersion from version
	 * @param toVersion to version
	 */
	protected void onUpgrade(int fromVersion, int toVersion) {

		// Any upgrade from version 11 or earlier to version 16 or later migrates; fresh installs
		// skip this block.
		if (fromVersion >= 0 && fromVersion <= 11 && toVersion >= 16) {
			// move the stored portal url and session cookie into the model's lists.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

			String portalUrl = preferences.getString("share_pref_base_url", null);
			String sessionCookie = preferences.getString("shred_pref_session_cookie", null);

			// append to list
            if (portalUrl != null) {
                // The list is appended to and written back so earlier entries are kept.
                ArrayList<String> mPortalDocumentIds = getApplicationModel().getPortalUrls();
                mPortalDocumentIds.add(portalUrl);
                getApplicationModel().setPortalUrls(mPortalDocumentIds);
            }
            if (sessionCookie != null) {
                ArrayList<String> sessionCookies = getApplicationModel().getSessionCookies();
                sessionCookies.add(sessionCookie);
                getApplicationModel().setSessionCookie(sessionCookies);
            }

			// clear shelf db table.
			EPFDatabaseUtil.DeleteDbShelfIntentService.startService(getContext());
		}
	}

	/**
	 * Called when app gets a new version.
	 */
	private void initialiseApplicationOnUpgrade() {
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		final int appVersionCode = JSAApplicationUtil.getAppVersionCode(getApplicationContext());

		// -1 marks a first install, which is always less than the current code, so onUpgrade also
		// runs on fresh installs.
		int sharePrefAppVersion = sharedPrefs.getInt("jsaapplication_current_application_version", -1);

		// do any thing when upgrade from one build to newer one.
		if (sharePrefAppVersion < appVersionCode) {
			this.onUpgrade(sharePrefAppVersion, appVersionCode);
		}

		// store new version.
		JSAPreferenceUtil.WriteSharedPreferenceRunable runable =
				new JSAPreferenceUtil.WriteSharedPreferenceRunable(sharedPrefs, "jsaapplication_current_application_version", appVersionCode);

		// Written on a background thread, so a crash before it completes reruns the upgrade on the
		// next launch.
		JSAModel.Trojan.runOnBackgroundThread(getModel(), runable);
	}

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
