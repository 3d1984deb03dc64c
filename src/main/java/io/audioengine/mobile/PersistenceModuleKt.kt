/*
 * Registers persistence and download singletons with Koin: a database helper backs a SqlBrite
 * wrapper, and the storage and download classes are built from the other bindings.
 */
package io.audioengine.mobile

import android.database.sqlite.SQLiteOpenHelper
import com.squareup.sqlbrite.BriteDatabase
import com.squareup.sqlbrite.SqlBrite
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import rx.schedulers.Schedulers

val persistenceModule = module {
    single { DatabaseHelper.getInstance(androidContext()) }
    single<SQLiteOpenHelper> { DatabaseHelper.getInstance(androidContext()) }
    // Wraps the SQLiteOpenHelper binding, so query notifications are delivered on the RxJava io
    // scheduler.
    single<BriteDatabase> {
        SqlBrite.Builder().build()
            .wrapDatabaseHelper(
                get<SQLiteOpenHelper>(),
                Schedulers.io()
            )
    }

    single { DownloadEventBus() }
    single { PersistenceEngine() }
    single {
        StorageManager(
            androidContext(),
            get(),
            get()
        )
    }
    // The first argument is taken from parameters supplied at resolution; since this is a single,
    // only the first resolution's parameter is used.
    single { params ->
        DownloadRequestManager(
            androidContext(),
            params.get(),
            get(),
            get(),
            get()
        )
    }
    single { params -> DownloadEngine(params.get()) }
}
