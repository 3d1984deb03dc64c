/*
 * Implements CoreEngineComponent: building from the Builder creates one Provider per binding, and
 * every accessor and inject call is answered from those providers. Shared bindings are wrapped in
 * DoubleCheck, so a component creates its OkHttpClient, Gson, executor, Retrofit, service and
 * engines at most once, on first use. Separate component instances share none of them. The Builder
 * requires the core and network modules and supplies a default parsing module.
 */
package io.audioengine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.audioengine.config.LogLevel;
import io.audioengine.model.util.AudioEngineTypeAdapterFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerCoreEngineComponent implements CoreEngineComponent {
  private Provider<SessionProvider> provideSessionProvider;

  private Provider<LogLevel> provideLogLevelProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<AudioEngineTypeAdapterFactory> provideAudioEngineTypeAdapterFactoryProvider;

  private Provider<GsonBuilder> provideGsonBuilderProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<AudioEngineService> provideAudioEngineServiceProvider;

  private Provider<ContentEngine> providesContentEngineProvider;

  private Provider<AccountEngine> providesAccountEngineProvider;

  private MembersInjector<ContentEngine> contentEngineMembersInjector;

  private MembersInjector<AccountEngine> accountEngineMembersInjector;

  /**
   * Private, so instances come only from Builder.build, after it has checked the modules.
   */
  private DaggerCoreEngineComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives provider fields assigned earlier in this method.
   * Moving a line above a provider it uses would give that factory a null Provider, which fails
   * only when get() is later called.
   */
  private void initialize(final Builder builder) {

    // The session provider and log level are not cached; each lookup calls the module, which
    // returns the same stored objects.
    this.provideSessionProvider =
        CoreEngineModule_ProvideSessionProviderFactory.create(builder.coreEngineModule);

    this.provideLogLevelProvider =
        CoreEngineModule_ProvideLogLevelFactory.create(builder.coreEngineModule);

    // DoubleCheck builds the client on the first get() under a lock and caches it for this
    // component.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, provideSessionProvider, provideLogLevelProvider));

    // In the parsing chain, the type adapter factory feeds the GsonBuilder, which yields the
    // single Gson that Retrofit uses and ContentEngine receives.
    this.provideAudioEngineTypeAdapterFactoryProvider =
        DoubleCheck.provider(
            ParsingModule_ProvideAudioEngineTypeAdapterFactoryFactory.create(
                builder.parsingModule));

    this.provideGsonBuilderProvider =
        DoubleCheck.provider(
            ParsingModule_ProvideGsonBuilderFactory.create(
                builder.parsingModule, provideAudioEngineTypeAdapterFactoryProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(
            ParsingModule_ProvideGsonFactory.create(builder.parsingModule, provideGsonBuilderProvider));

    this.provideExecutorProvider =
        DoubleCheck.provider(NetworkModule_ProvideExecutorFactory.create(builder.networkModule));

    // Retrofit is assembled from the cached client, Gson and executor, so every service call made
    // through this component shares them.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule,
                provideOkHttpClientProvider,
                provideGsonProvider,
                provideExecutorProvider));

    this.provideAudioEngineServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAudioEngineServiceFactory.create(
                builder.networkModule, provideRetrofitProvider));

    // The engine is cached here, but its constructor builds a second component, so the engine's
    // service is not this component's instance.
    this.providesContentEngineProvider =
        DoubleCheck.provider(
            CoreEngineModule_ProvidesContentEngineFactory.create(
                builder.coreEngineModule, provideSessionProvider, provideLogLevelProvider));

    this.providesAccountEngineProvider =
        DoubleCheck.provider(
            CoreEngineModule_ProvidesAccountEngineFactory.create(
                builder.coreEngineModule, provideSessionProvider, provideLogLevelProvider));

    // The injectors take the cached providers, so an engine passed to inject receives this
    // component's service and Gson.
    this.accountEngineMembersInjector =
        AccountEngine_MembersInjector.create(provideAudioEngineServiceProvider);

    this.contentEngineMembersInjector =
        ContentEngine_MembersInjector.create(provideAudioEngineServiceProvider, provideGsonProvider);
  }

  @Override
  public SessionProvider sessionProvider() {
    return provideSessionProvider.get();
  }

  @Override
  public LogLevel logLevel() {
    return provideLogLevelProvider.get();
  }

  @Override
  public AudioEngineService audioEngineService() {
    return provideAudioEngineServiceProvider.get();
  }

  @Override
  public ContentEngine contentEngine() {
    return providesContentEngineProvider.get();
  }

  @Override
  public AccountEngine accountEngine() {
    return providesAccountEngineProvider.get();
  }

  /**
   * Fills the fields of an existing ContentEngine; the engines call this from their constructors.
   */
  @Override
  public void inject(ContentEngine contentEngine) {
    contentEngineMembersInjector.injectMembers(contentEngine);
  }

  @Override
  public void inject(AccountEngine accountEngine) {
    accountEngineMembersInjector.injectMembers(accountEngine);
  }

  /**
   * Collects the modules; each setter rejects null at once with NullPointerException and returns
   * this for chaining.
   */
  public static final class Builder {
    private CoreEngineModule coreEngineModule;

    private NetworkModule networkModule;

    private ParsingModule parsingModule;

    private Builder() {}

    /**
     * A missing core or network module throws IllegalStateException naming that module. A missing
     * parsing module is replaced with new ParsingModule().
     */
    public CoreEngineComponent build() {
      if (coreEngineModule == null) {
        throw new IllegalStateException(CoreEngineModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (parsingModule == null) {
        this.parsingModule = new ParsingModule();
      }
      return new DaggerCoreEngineComponent(this);
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder parsingModule(ParsingModule parsingModule) {
      this.parsingModule = Preconditions.checkNotNull(parsingModule);
      return this;
    }

    public Builder coreEngineModule(CoreEngineModule coreEngineModule) {
      this.coreEngineModule = Preconditions.checkNotNull(coreEngineModule);
      return this;
    }
  }
}
