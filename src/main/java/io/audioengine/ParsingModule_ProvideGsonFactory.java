/*
 * On each get() call this fetches a GsonBuilder from its provider and calls create() on it through
 * the ParsingModule; a null result throws. The component caches the result, so gson() returns the
 * same instance every time.
 */
package io.audioengine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParsingModule_ProvideGsonFactory implements Factory<Gson> {
  private final ParsingModule module;
  private final Provider<GsonBuilder> builderProvider;

  public ParsingModule_ProvideGsonFactory(
      ParsingModule module, Provider<GsonBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(module.provideGson(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(
      ParsingModule module, Provider<GsonBuilder> builderProvider) {
    return new ParsingModule_ProvideGsonFactory(module, builderProvider);
  }
}
