/*
 * On each get() call this reads a SessionProvider and a LogLevel from their providers and asks the
 * NetworkModule for a new OkHttpClient. A null result throws. The constructor's providers follow
 * the order of provideOkHttpClient's parameters.
 */
package io.audioengine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.audioengine.config.LogLevel;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<SessionProvider> sessionProvider;
  private final Provider<LogLevel> logLevelProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<SessionProvider> sessionProvider, Provider<LogLevel> logLevelProvider) {
    this.module = module;
        this.sessionProvider = sessionProvider;
        this.logLevelProvider = logLevelProvider;
    }

  @Override
  public OkHttpClient get() {
    // The SessionProvider object is fetched once here, but the session id itself is read per
    // request inside the client's interceptor.
    return Preconditions.checkNotNull(module.provideOkHttpClient(sessionProvider.get(), logLevelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<SessionProvider> sessionProvider, Provider<LogLevel> logLevelProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, sessionProvider, logLevelProvider);
  }
}
