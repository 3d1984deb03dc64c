/*
 * Supplies AppSetting objects to Dagger. get asks the stored SharedPreferences provider for a
 * value and passes it to newInstance, which runs the AppSetting constructor. create wraps a
 * provider in a new factory, and newInstance builds an AppSetting without a factory.
 */
package com.calveto.android.reader.wheelers.util;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppSetting_Factory implements Factory<AppSetting> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppSetting_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppSetting get() {
    // Each call resolves the provider again and builds a new AppSetting, so nothing is cached
    // here.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AppSetting_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppSetting_Factory(sharedPreferencesProvider);
  }

  public static AppSetting newInstance(SharedPreferences sharedPreferences) {
    return new AppSetting(sharedPreferences);
  }
}
