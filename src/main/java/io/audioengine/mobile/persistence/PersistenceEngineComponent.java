/*
 * Dagger component that joins the parsing, network, core, application, database and persistence
 * modules into one singleton-scoped graph. It fills the fields of PersistenceEngine or
 * DownloadEngine, and exposes the context, database and shared preferences.
 */
package io.audioengine.mobile.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.Component;

import io.audioengine.CoreEngineModule;
import io.audioengine.NetworkModule;
import io.audioengine.ParsingModule;
import io.audioengine.mobile.persistence.db.DatabaseModule;

import javax.inject.Singleton;

@Component(modules = {ParsingModule.class, NetworkModule.class, CoreEngineModule.class, ApplicationModule.class, DatabaseModule.class,
    PersistenceEngineModule.class})
@Singleton
public interface PersistenceEngineComponent {

    void inject(PersistenceEngine persistenceEngine);

    void inject(DownloadEngine downloadEngine);

    Context context();

    BriteDatabase briteDatabase();

    SharedPreferences sharedPreferences();

}
