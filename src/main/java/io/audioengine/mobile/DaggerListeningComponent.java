/*
 * Builds the object graph for a ListeningModule and injects a BriteDatabase into ListeningTracker.
 * Each provider is wrapped in DoubleCheck, so each binding is created once and then reused for the
 * life of this component.
 */
package io.audioengine.mobile;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerListeningComponent implements ListeningComponent {
  private Provider sqlBriteProvider;

  private Provider contextProvider;

  private Provider sqliteOpenHelperProvider;

  private Provider databaseProvider;

  private DaggerListeningComponent(ListeningModule listeningModule) {
    initialize(listeningModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ListeningModule listeningModule) {

    // The order follows the dependencies: the open helper needs the context provider, and the
    // database needs the SqlBrite and open helper providers, so those are assigned first.
    this.sqlBriteProvider =
        DoubleCheck.provider(ListeningModule_ProvideSqlBriteFactory.create(listeningModule));

    this.contextProvider =
        DoubleCheck.provider(ListeningModule_ProvideContextFactory.create(listeningModule));

    this.sqliteOpenHelperProvider =
        DoubleCheck.provider(
            ListeningModule_ProvideSQLiteOpenHelperFactory.create(
                listeningModule, contextProvider));

    this.databaseProvider =
        DoubleCheck.provider(
            ListeningModule_ProvideDatabaseFactory.create(
                listeningModule, sqlBriteProvider, sqliteOpenHelperProvider));
  }

  @Override
  public void inject(ListeningTracker listeningTracker) {
    injectTracker(listeningTracker);
  }

  private ListeningTracker injectTracker(ListeningTracker instance) {
    // Every injection receives the same memoized database instance.
    ListeningTracker_MembersInjector.injectDatabase(
        instance, (BriteDatabase) databaseProvider.get());
    return instance;
  }

  public static final class Builder {
    private ListeningModule listeningModule;

    private Builder() {}

    public ListeningComponent build() {
      // Throws when setModule was never called, because every provider needs the module.
      Preconditions.checkBuilderRequirement(listeningModule, ListeningModule.class);
      return new DaggerListeningComponent(listeningModule);
    }

    public Builder setModule(ListeningModule module) {
      // A null module is rejected here rather than at build time.
      this.listeningModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
