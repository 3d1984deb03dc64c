/*
 * Builds the object graph that fills a PersistenceEngine's injected members with a BriteDatabase
 * and a StorageUtils. The Builder collects an ApplicationModule, which is required, and a
 * DatabaseModule, which gets a default; the constructor then runs initialize to chain the
 * factories. In that chain the database depends on SqlBrite and DatabaseHelper, and the helper
 * depends on the Context. inject passes the finished providers to the PersistenceEngine members
 * injector.
 */
package io.audioengine.mobile.persistence.db;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.ApplicationModule_ProvideContextFactory;
import io.audioengine.mobile.persistence.PersistenceEngine;
import io.audioengine.mobile.persistence.PersistenceEngine_MembersInjector;
import io.audioengine.mobile.persistence.util.StorageUtils;
import io.audioengine.mobile.persistence.util.StorageUtils_Factory;

import javax.inject.Provider;

public final class DaggerDatabaseComponent implements DatabaseComponent {
  private Provider<SqlBrite> provideSqlBriteProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DatabaseHelper> provideDatabaseHelperProvider;

  private Provider<BriteDatabase> provideDatabaseProvider;

  private Provider<StorageUtils> storageUtilsProvider;

  private MembersInjector<PersistenceEngine> persistenceEngineMembersInjector;

  private DaggerDatabaseComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: each provider field must be assigned before a later factory receives it,
   * because create captures the field's value at that moment. DoubleCheck wraps SqlBrite, Context,
   * helper and database so each is created at most once per component and then reused.
   * StorageUtils is left unwrapped, so this component does not cache it.
   */
  private void initialize(final Builder builder) {  
    this.provideSqlBriteProvider = DoubleCheck.provider(DatabaseModule_ProvideSqlBriteFactory.create(builder.databaseModule));
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    this.provideDatabaseHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseHelperFactory.create(builder.databaseModule, provideContextProvider));
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(builder.databaseModule, provideSqlBriteProvider, provideDatabaseHelperProvider));
    this.storageUtilsProvider = StorageUtils_Factory.create(provideContextProvider);
    this.persistenceEngineMembersInjector = PersistenceEngine_MembersInjector.create(provideDatabaseProvider, storageUtilsProvider);
  }

  @Override
  public void inject(PersistenceEngine persistenceEngine) {  
    persistenceEngineMembersInjector.injectMembers(persistenceEngine);
  }

  public static final class Builder {
    private DatabaseModule databaseModule;
  
    private ApplicationModule applicationModule;
  
    private Builder() {
    }
  
    /**
     * DatabaseModule falls back to a fresh instance. ApplicationModule has no default because it
     * supplies the Context, so build throws IllegalStateException if applicationModule was never
     * called.
     */
    public DatabaseComponent build() {
      if (databaseModule == null) {
      this.databaseModule = new DatabaseModule();
    }
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDatabaseComponent(this);
    }
  
    /**
     * Preconditions.checkNotNull rejects null at set time with a NullPointerException, so build's
     * null check only catches a setter that was never called.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
