/*
 * Supplies a java.time.Clock from AppModule.provideClock. get forwards the held module to the
 * static provideClock, which throws NullPointerException if the module returns null.
 */
package com.calveto.library.wheelers.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.time.Clock;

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
public final class AppModule_ProvideClockFactory implements Factory<Clock> {
  private AppModule module;

  @Override
  public Clock get() {
    // Nothing is cached, so each get calls the module again.
    return provideClock(module);
  }

  // The module's provideClock result is wrapped with Preconditions.checkNotNullFromProvides.
  public static Clock provideClock(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }
}
