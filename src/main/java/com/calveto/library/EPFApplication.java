/*
 * Holds process-wide application state behind a static instance: the dependency component, the
 * shared model and two network flags. init must run once with a Context before the other members
 * are useful. It stores the context, builds the component, creates the model, sets up image
 * loading, registers a connectivity receiver that refreshes the flags, and routes RxJava errors to
 * logging.
 */
package com.calveto.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.calveto.library.android.core.EPFApplicationModel;
import com.calveto.library.wheelers.injection.AppComponent;
import com.calveto.library.wheelers.injection.AppModule;
import com.calveto.library.wheelers.injection.DaggerAppComponent;
import com.calveto.library.wheelers.network.core.NetworkModule;
import com.calveto.library.wheelers.util.AppConstants;
import com.calveto.library.wheelers.util.ImageLoader;

import io.reactivex.plugins.RxJavaPlugins;

import nz.co.meldavia.android.util.JSAActionBarUtil;

import timber.log.Timber;

public final class EPFApplication {

    private static EPFApplication instance;
    AppComponent appComponent;
    /**
     * Shared instance of the application model.
     */
    private EPFApplicationModel model;

    public static boolean active = false;

    public Context context;

    public boolean connected = false;
    public boolean wifi = false;
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkState();
        }
    };

    public EPFApplication() {
        // The constructor sets the static field, so the most recently constructed object is the
        // one every static accessor reads.
        instance = this;
    }

    /**
     * Ignores its argument and returns null until an instance has been constructed.
     */
    public static EPFApplication getInstance(Context context) {
        return instance;
    }

    /**
     * Throws NullPointerException before any construction, and returns null until init has created
     * the model.
     */
    public static EPFApplicationModel getSharedModel() {
        return instance.getModel();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public EPFApplicationModel getModel() {
        return model;
    }

    public void updateNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a network that is still coming up as connected; with no
        // active network, both flags become false.
        connected = network != null && network.isConnectedOrConnecting();
        wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void init(final Context context) {
        // This field must be set first, because updateNetworkState, run by the receiver registered
        // below, reads it.
        this.context = context;

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule(AppConstants.BASE_URL))
                .build();
        JSAActionBarUtil.init(context);
        model = new EPFApplicationModel(context);

        ImageLoader.init(context.getApplicationContext());

        // The flag-taking registerReceiver overload is used from API 33; RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        RxJavaPlugins.setErrorHandler(Timber::e);
    }
}
