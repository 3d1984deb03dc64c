/*
 * Builds the listening database objects from one DatabaseModule and uses them to fill a
 * ListeningTracker. Builder.build checks the module, and the constructor runs initialize, which
 * chains the factories: a Context feeds the SQLiteOpenHelper, and the helper plus a SqlBrite feed
 * the BriteDatabase. Every provider here is wrapped in DoubleCheck, so within one component each
 * object is created at most once, on first request, and then shared.
 */
package io.audioengine.listening.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.audioengine.listening.ListeningTracker;
import io.audioengine.listening.ListeningTracker_MembersInjector;

import javax.inject.Provider;

public final class DaggerDatabaseComponent implements DatabaseComponent {
  private Provider<SqlBrite> provideSqlBriteProvider;

  private Provider<Context> provideContextProvider;

  private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

  private Provider<BriteDatabase> provideDatabaseProvider;

  private MembersInjector<ListeningTracker> listeningTrackerMembersInjector;

  private DaggerDatabaseComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Providers are assigned in dependency order because each factory keeps the Provider reference
    // it is given. The context provider must exist before the helper factory, and the SqlBrite and
    // helper providers before the database factory, or those factories would hold null.
    this.provideSqlBriteProvider = DoubleCheck.provider(DatabaseModule_ProvideSqlBriteFactory.create(builder.databaseModule));
    this.provideContextProvider = DoubleCheck.provider(DatabaseModule_ProvideContextFactory.create(builder.databaseModule));
    this.provideSQLiteOpenHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideSQLiteOpenHelperFactory.create(builder.databaseModule, provideContextProvider));
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(builder.databaseModule, provideSqlBriteProvider, provideSQLiteOpenHelperProvider));
    this.listeningTrackerMembersInjector = ListeningTracker_MembersInjector.create(provideDatabaseProvider);
  }

  @Override
  public void inject(ListeningTracker listeningTracker) {
    listeningTrackerMembersInjector.injectMembers(listeningTracker);
  }

  public static final class Builder {
    private DatabaseModule databaseModule;
  
    private Builder() {  
    }
  
    public DatabaseComponent build() {  
      // There is no default DatabaseModule, so build fails with IllegalStateException when none
      // was set.
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDatabaseComponent(this);
    }
  
    public Builder databaseModule(DatabaseModule databaseModule) {  
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
