/*
 * Asks the module for the LogLevel on every get(), with no caching. A null from provideLogLevel
 * becomes a NullPointerException carrying the quoted message; the component uses this provider
 * without a DoubleCheck wrapper.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.config.LogLevel;

public final class CoreEngineModule_ProvideLogLevelFactory implements Factory<LogLevel> {
  private final CoreEngineModule module;

  public CoreEngineModule_ProvideLogLevelFactory(CoreEngineModule module) {
    this.module = module;
  }

  @Override
  public LogLevel get() {
    return Preconditions.checkNotNull(
        module.provideLogLevel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LogLevel> create(CoreEngineModule module) {
    return new CoreEngineModule_ProvideLogLevelFactory(module);
  }
}
