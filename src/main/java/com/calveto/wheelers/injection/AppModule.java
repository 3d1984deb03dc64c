/*
 * Supplies application-level objects to the graph, each built from the EPFApplication passed to
 * the constructor, from static accessors on EPFApplication, or from an injected argument. Most
 * bindings are @Singleton, so each is built once per component. provideContext is unscoped, but it
 * always returns the same stored application.
 */
package com.calveto.wheelers.injection;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.calveto.android.core.EPFApplicationModel;
import com.calveto.android.eo.EPFDbHelper;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.network.core.HeaderProvider;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.HeaderProviderImpl;

import dagger.Provides;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class AppModule{
    EPFApplication application;

    public AppModule(EPFApplication application){
        this.application = application;
    }

    @Provides Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    EPFApplicationModel provideApplicationModel() {
        return EPFApplication.getApplicationModel();
    }

    @Provides
    @Named("defaultHeader")
    @Singleton
    Map<String, String> provideDefaultHeaders(HeaderProviderImpl headerProvider) {
        // A new HashMap holding the Client-Key and Diagnostics values. Because the binding is a
        // singleton, all injections of the defaultHeader map within one component share this one
        // instance.
        Map<String, String> map = new HashMap<>();
        map.put("Client-Key", headerProvider.getClientId());
        map.put("Diagnostics", headerProvider.getDiagnostics());
        return map;
    }

    @Provides
    @Singleton
    public EPFDbHelper provideDbHelper() {
        // The result of EPFApplication.get is discarded; the call runs only for its effect, before
        // the static getDbHelper lookup.
        EPFApplication.get(application);
        return EPFApplication.getDbHelper();
    }

    @Provides
    @Singleton
    public AppSetting provideAppSetting(Context context) {
        return AppSetting.getInstance(context);
    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences(Context context) {
        // Opens the private preferences file named ePlatform, and the same instance is returned to
        // every user of this binding.
        return context.getSharedPreferences("ePlatform", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    public WorkManager provideWorkManager(Context context) {
        return WorkManager.getInstance(context);
    }

    @Provides
    @Singleton
    public Clock provideClock() {
        // A UTC system clock; code that takes Clock by injection can be given a fixed clock
        // instead.
        return Clock.systemUTC();
    }

    @Provides
    @Singleton
    public HeaderProvider headerProvider(HeaderProviderImpl headerProviderImpl){
        // Binds the HeaderProvider interface to HeaderProviderImpl, which no method in this module
        // creates, so the graph must obtain it elsewhere.
        return headerProviderImpl;
    }
}
