/*
 * Dagger factory that hands out the context held by ListeningModule. Both get and the static
 * provideContext call the module method and throw a NullPointerException with the given message if
 * it returns null. Nothing is cached, so every call asks the module again.
 */
package io.audioengine.mobile;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListeningModule_ProvideContextFactory implements Factory<Context> {
  private final ListeningModule module;

  public ListeningModule_ProvideContextFactory(ListeningModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ListeningModule_ProvideContextFactory create(ListeningModule module) {
    return new ListeningModule_ProvideContextFactory(module);
  }

  /** Proxies {@link ListeningModule#provideContext()}. */
  public static Context provideContext(ListeningModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
