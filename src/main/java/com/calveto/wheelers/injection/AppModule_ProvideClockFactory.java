/*
 * Hands out the module's UTC system clock through provideClock on the stored AppModule instance,
 * calling it on each get.
 */
package com.calveto.wheelers.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

public final class AppModule_ProvideClockFactory implements Factory<Clock> {
  private final AppModule module;

  public AppModule_ProvideClockFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static AppModule_ProvideClockFactory create(AppModule module) {
    return new AppModule_ProvideClockFactory(module);
  }

  public static Clock provideClock(AppModule instance) {
    // Clock.systemUTC never returns null, so this check passes for the shown module.
    return Preconditions.checkNotNull(instance.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
