/*
 * Supplies app-wide infrastructure: the IO dispatcher, one long-lived coroutine scope, the Room
 * database with its migrations, and preference stores built from the application context. The
 * scope and the database are singletons, so every consumer shares them. The dispatcher and the
 * preference wrappers are created per injection.
 */
package com.calveto.android.di

import android.content.Context
import androidx.room.Room
import com.calveto.android.core.getJson
import com.calveto.android.data.datastore.DatastoreSettings
import com.calveto.android.data.datastore.DatastoreSettingsImpl
import com.calveto.android.data.local.AppDatabase
import com.calveto.android.data.local.Migrations
import com.calveto.android.data.local.getMigration10To11
import com.calveto.android.data.local.getMigration11To12
import com.calveto.android.data.local.getMigration12To13
import com.calveto.android.data.local.getMigration13To14
import com.calveto.android.data.local.getMigration9To10
import com.calveto.android.data.persistent.GamePreferences
import com.calveto.android.data.persistent.Persistence
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others in this shared scope, which
     * the download and media handlers also receive.
     */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext context: Context,
    ): AppDatabase {
        // Room matches migrations by their start and end versions, not by list order, so the early
        // 13→14 entry still runs after 12→13. For example, a version-9 database steps
        // 9→10→11→12→13→14. A missing step makes Room throw on open, since no destructive fallback
        // is set.
        return Room
            .databaseBuilder(
                context,
                AppDatabase::class.java,
                "wheelers_v3.db"
            )
            .addMigrations(
                Migrations.getMigration1To2(),
                Migrations.getMigration2To3(),
                Migrations.getMigration3To4(),
                Migrations.getMigration4To5(),
                Migrations.getMigration5To6(),
                Migrations.getMigration6To7(),
                Migrations.getMigration7To8(),
                Migrations.getMigration8To9(),
                getMigration13To14(),
                getMigration9To10(),
                getMigration10To11(),
                getMigration11To12(),
                getMigration12To13()
            )
            .build()
    }

    @Provides
    fun provideDatastoreSettings(@ApplicationContext context: Context): DatastoreSettings =
        DatastoreSettingsImpl(context)

    /**
     * Reuses the getJson() instance, so stored game data uses the same Json configuration as
     * NoAuthServiceSerializable.
     */
    @Provides
    fun provideGamePreferences(@ApplicationContext context: Context): GamePreferences =
        GamePreferences(context, getJson())

    @Provides
    fun providePersistence(
        @ApplicationContext context: Context,
    ): Persistence = Persistence(context)
}
