/*
 * Supplies Android SharedPreferences by handing a Context to AppModule.provideSharedPreferences.
 * get resolves a Context from the held provider, then the static provideSharedPreferences calls
 * the module and throws NullPointerException on a null result.
 */
package com.calveto.library.wheelers.injection;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private AppModule module;

  private Provider<Context> contextProvider;

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  // The suppression only silences a lint check on this method and does not change which Context
  // reaches the module.
  @SuppressWarnings("AndroidApplicationAsContext")
  public static SharedPreferences provideSharedPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
