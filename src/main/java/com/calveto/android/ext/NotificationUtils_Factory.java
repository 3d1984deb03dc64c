/*
 * Builds NotificationUtils objects from providers of a Context, a String, an AppDatabase and an
 * OfflineRepo. The constructor or create only stores the four providers. Each get() call asks
 * every provider for a value in argument order and passes the values to newInstance, which calls
 * the NotificationUtils constructor.
 */
package com.calveto.android.ext;

import android.content.Context;

import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.repository.OfflineRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationUtils_Factory implements Factory<NotificationUtils> {
  private Provider<Context> contextProvider;

  private Provider<String> stringProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<OfflineRepo> repoProvider;

  public NotificationUtils_Factory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<AppDatabase> databaseProvider,
      Provider<OfflineRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.databaseProvider = databaseProvider;
    this.repoProvider = repoProvider;
  }

  public static NotificationUtils_Factory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<AppDatabase> databaseProvider,
      Provider<OfflineRepo> repoProvider) {
    return new NotificationUtils_Factory(contextProvider, stringProvider, databaseProvider, repoProvider);
  }

  @Override
  public NotificationUtils get() {
    // The providers are queried on every call and the result is not cached, so each get() returns
    // a new NotificationUtils; the inner objects are shared only if their providers share them.
    return newInstance(contextProvider.get(), stringProvider.get(), databaseProvider.get(), repoProvider.get());
  }

  /**
   * Callers that already hold the four values can use this static path without providers;
   * magicNumber becomes the second constructor argument, unchanged.
   */
  public static NotificationUtils newInstance(Context context, String magicNumber,
      AppDatabase database, OfflineRepo repo) {
    return new NotificationUtils(context, magicNumber, database, repo);
  }
}
