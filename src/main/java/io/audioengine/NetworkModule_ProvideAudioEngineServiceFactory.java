/*
 * On every get() call this fetches a Retrofit from its provider and has the NetworkModule build an
 * AudioEngineService from it. If the module returns null, it throws with the shown message.
 * Whether the result is shared depends on the provider passed in, not on this class.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAudioEngineServiceFactory implements Factory<AudioEngineService> {
  private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAudioEngineServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

  @Override
  public AudioEngineService get() {
    return Preconditions.checkNotNull(module.provideAudioEngineService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioEngineService> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAudioEngineServiceFactory(module, retrofitProvider);
  }
}
