/*
 * Produces AppSetting on each get call by fetching a Context from its provider and passing it to
 * provideAppSetting on the stored AppModule instance.
 */
package com.calveto.wheelers.injection;

import android.content.Context;

import com.calveto.wheelers.util.AppSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppSettingFactory implements Factory<AppSetting> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppSettingFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSetting get() {
    // The context is fetched before the module method runs, so a failing context provider stops
    // creation here.
    return provideAppSetting(module, contextProvider.get());
  }

  public static AppModule_ProvideAppSettingFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAppSettingFactory(module, contextProvider);
  }

  public static AppSetting provideAppSetting(AppModule instance, Context context) {
    // Throws a NullPointerException with this message if AppSetting.getInstance gives back null
    // through the module.
    return Preconditions.checkNotNull(instance.provideAppSetting(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
