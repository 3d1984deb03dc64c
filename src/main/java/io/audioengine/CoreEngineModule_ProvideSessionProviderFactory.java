/*
 * Hands out the module's SessionProvider on every get() without caching it. If
 * provideSessionProvider returns null, get() throws NullPointerException instead of passing null
 * on to the OkHttp client provider that depends on it.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreEngineModule_ProvideSessionProviderFactory implements Factory<SessionProvider> {
  private final CoreEngineModule module;

  public CoreEngineModule_ProvideSessionProviderFactory(CoreEngineModule module) {
    this.module = module;
  }

  @Override
  public SessionProvider get() {
    return Preconditions.checkNotNull(
        module.provideSessionProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionProvider> create(CoreEngineModule module) {
    return new CoreEngineModule_ProvideSessionProviderFactory(module);
  }
}
