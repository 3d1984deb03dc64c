/*
 * Dagger module that supplies the Android context, the SQLite helper, a SqlBrite-wrapped database
 * and the default shared preferences to the listening component.
 */
package io.audioengine.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;
import dagger.Provides;

import rx.schedulers.Schedulers;

@Module
public class ListeningModule {

    public ListeningModule(Context context) {
        this.context = context;
    }

    private Context context;

    @Provides
    Context provideContext() {
        return context;
    }

    /**
     * Query notifications from the wrapped database run on RxJava's io scheduler.
     */
    @Provides
    BriteDatabase provideDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
        return sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
    }


    /**
     * Both helper bindings return the singleton from getInstance, so the typed helper and the
     * plain SQLiteOpenHelper refer to one database.
     */
    @Provides
    ListeningDatabaseHelper provideDatabaseHelper(Context context) {
        return ListeningDatabaseHelper.getInstance(context);
    }

    @Provides
    SQLiteOpenHelper provideSQLiteOpenHelper(Context context) {
        return ListeningDatabaseHelper.getInstance(context);
    }

    @Provides
    SqlBrite provideSqlBrite() {
        return new SqlBrite.Builder().build();
    }

    @Provides
    SharedPreferences providesSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


}
