/*
 * Fills PersistenceEngine's injected fields from providers. injectMembers rejects a null instance
 * and then sets db and storageUtils. The static injectDb and injectStorageUtils each set a single
 * field. These direct assignments work because the fields are package-private and this class is in
 * the same package.
 */
package io.audioengine.mobile.persistence;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import io.audioengine.mobile.persistence.util.StorageUtils;

import javax.inject.Provider;

public final class PersistenceEngine_MembersInjector implements MembersInjector<PersistenceEngine> {
  private final Provider<BriteDatabase> dbProvider;
  private final Provider<StorageUtils> storageUtilsProvider;

  public PersistenceEngine_MembersInjector(Provider<BriteDatabase> dbProvider, Provider<StorageUtils> storageUtilsProvider) {  
    this.dbProvider = dbProvider;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override 
  public void injectMembers(PersistenceEngine instance) {  
    // Rejects null before any provider is asked, so no dependency is created for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.db = dbProvider.get();
    instance.storageUtils = storageUtilsProvider.get();
  }

  public static MembersInjector<PersistenceEngine> create(Provider<BriteDatabase> dbProvider, Provider<StorageUtils> storageUtilsProvider) {  
    return new PersistenceEngine_MembersInjector(dbProvider, storageUtilsProvider);
  }

  /**
   * Asks the provider for a database on each call and overwrites whatever db held.
   */
  public static void injectDb(PersistenceEngine instance, Provider<BriteDatabase> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectStorageUtils(PersistenceEngine instance, Provider<StorageUtils> storageUtilsProvider) {
    instance.storageUtils = storageUtilsProvider.get();
  }
}
