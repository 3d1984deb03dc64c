/*
 * Assembles the application's dependency graph and a child graph for each reader fragment. A
 * Builder collects AppModule and NetworkModule, supplies the two other modules itself, and creates
 * AppComponentImpl. Its initialize method wires the provider chains in dependency order: Context
 * and settings feed the header providers, which feed the interceptors, the OkHttp client, Gson and
 * Retrofit. Most links are wrapped in DoubleCheck, so each of those values is built at most once
 * per component. AppComponentImpl injects activities, and createReaderComponent returns a
 * ReaderComponentImpl that builds reader objects on demand from the parent's providers.
 */
package com.calveto.library.wheelers.injection;

import android.content.Context;

import com.calveto.library.android.core.EPFApplicationModel;
import com.calveto.library.wheelers.immersivereader.auth.AzureTokenManager;
import com.calveto.library.wheelers.immersivereader.reader.ImmersiveReader;
import com.calveto.library.wheelers.immersivereader.service.ImmersiveReaderService;
import com.calveto.library.wheelers.immersivereader.tracking.SendIRSessionDetailsUseCase;
import com.calveto.library.wheelers.inappreview.InAppReviewModule_ProvideInAppReviewRepositoryFactory;
import com.calveto.library.wheelers.inappreview.InAppReviewRepository;
import com.calveto.library.wheelers.network.NetworkServiceModule;
import com.calveto.library.wheelers.network.NetworkServiceModule_ProvidesAzureTokenServiceFactory;
import com.calveto.library.wheelers.network.core.HeaderProvider;
import com.calveto.library.wheelers.network.core.NetworkModule;
import com.calveto.library.wheelers.network.core.NetworkModule_ProvideGsonFactory;
import com.calveto.library.wheelers.network.core.NetworkModule_ProvideOkHttpClientFactory;
import com.calveto.library.wheelers.network.core.NetworkModule_ProvideRetrofitFactory;
import com.calveto.library.wheelers.network.core.OkHttpInterceptorsModule;
import com.calveto.library.wheelers.network.core.OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory;
import com.calveto.library.wheelers.network.core.OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory;
import com.calveto.library.wheelers.network.core.OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory;
import com.calveto.library.wheelers.network.core.TokenInterceptor_Factory;
import com.calveto.library.wheelers.ui.base.BaseActivity;
import com.calveto.library.wheelers.ui.base.BaseActivity_MembersInjector;
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.library.wheelers.ui.reader.EPFReaderActivity_MembersInjector;
import com.calveto.library.wheelers.ui.reader.EPFReaderFragment;
import com.calveto.library.wheelers.ui.reader.EPFReaderFragment_MembersInjector;
import com.calveto.library.wheelers.ui.reader.ReaderMatcher;
import com.calveto.library.wheelers.ui.reader.ReaderPresenter;
import com.calveto.library.wheelers.util.AppSetting;
import com.calveto.library.wheelers.util.ErrorMsgMapper_Factory;
import com.calveto.library.wheelers.util.HeaderProviderImpl;
import com.calveto.library.wheelers.util.HeaderProviderImpl_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerAppComponent {
  /**
   * Each call returns a new Builder with no modules set, so separate builders never share state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only AppModule and NetworkModule have setters. The other two module fields are never assigned
   * before build, so build always creates them with their no-argument constructors.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private NetworkServiceModule networkServiceModule;

    private OkHttpInterceptorsModule okHttpInterceptorsModule;

    private Builder() {}

    public Builder setAppModule(AppModule appModule) {
      // Null is rejected here with a NullPointerException, so a missing module fails at the setter
      // and not later inside build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the module class if setAppModule or setNetworkModule was
     * never called. The builder is not reset afterwards, so a second build gives a separate
     * component that reuses the same module objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Always true, because no setter assigns these two modules.
      if (networkServiceModule == null) {
        this.networkServiceModule = new NetworkServiceModule();
      }
      if (okHttpInterceptorsModule == null) {
        this.okHttpInterceptorsModule = new OkHttpInterceptorsModule();
      }
      return new AppComponentImpl(appModule, networkModule, networkServiceModule, okHttpInterceptorsModule);
    }
  }

  /**
   * Holds one provider per binding. The raw Provider fields are only passed to other factories or
   * read by them, so their element types are never named here. The constructor runs initialize, so
   * every provider is in place before any get or injection call.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<InAppReviewRepository> provideInAppReviewRepositoryProvider;

    private Provider errorMsgMapperProvider;

    private Provider<EPFApplicationModel> provideApplicationModelProvider;

    private Provider<Context> provideContextProvider;

    private Provider<AppSetting> provideAppSettingProvider;

    private Provider<HeaderProviderImpl> providerProvider;

    private Provider<Map<String, String>> provideDefaultHeadersProvider;

    private Provider provideHttpLoggingInterceptorProvider;

    private Provider<HeaderProvider> headerProvider;

    private Provider tokenInterceptorProvider;

    private Provider provideOkHttpInterceptorsProvider;

    private Provider provideOkHttpNetworkInterceptorsProvider;

    private Provider provideOkHttpClientProvider;

    private Provider provideGsonProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Kept alongside the providers because ReaderComponentImpl passes it straight to
     * AppModule_ProvideContextFactory.provideContext.
     */
    private final AppModule appModule;

    private final NetworkServiceModule networkServiceModule;

    /**
     * Self-reference handed to each reader component so it can reach this component's providers
     * and modules.
     */
    private final AppComponentImpl appComponentImpl = this;

    private AppComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam,
        NetworkServiceModule networkServiceModuleParam,
        OkHttpInterceptorsModule okHttpInterceptorsModuleParam) {
      this.appModule = appModuleParam;
      this.networkServiceModule = networkServiceModuleParam;
      initialize(appModuleParam, networkModuleParam, networkServiceModuleParam, okHttpInterceptorsModuleParam);

    }

    /**
     * Not cached: each call runs the NetworkServiceModule method again on the single Retrofit
     * instance from provideRetrofitProvider. Building one ImmersiveReader therefore calls this
     * twice.
     */
    private ImmersiveReaderService provideImmersiveReaderService() {
      return NetworkServiceModule_ProvidesAzureTokenServiceFactory.provideImmersiveReaderService(networkServiceModule, provideRetrofitProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
        final NetworkServiceModule networkServiceModuleParam,
        final OkHttpInterceptorsModule okHttpInterceptorsModuleParam) {
      // Order matters because each create call captures providers that earlier lines already
      // assigned. For example, moving the AppSetting line above the context line would pass a null
      // provider into the AppSetting factory, and its first get would then fail.
      this.provideInAppReviewRepositoryProvider = DoubleCheck.provider(InAppReviewModule_ProvideInAppReviewRepositoryFactory.create());
      this.errorMsgMapperProvider = DoubleCheck.provider(ErrorMsgMapper_Factory.create());
      this.provideApplicationModelProvider = DoubleCheck.provider(AppModule_ProvideApplicationModelFactory.create(appModuleParam));
      // Left unwrapped, so every consumer that gets a Context through this provider triggers a
      // fresh AppModule.provideContext call.
      this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
      this.provideAppSettingProvider = DoubleCheck.provider(AppModule_ProvideAppSettingFactory.create(appModuleParam, provideContextProvider));
      // Also unwrapped. The header map and HeaderProvider below each pull from this factory, so
      // nothing on this path makes them share one HeaderProviderImpl.
      this.providerProvider = HeaderProviderImpl_Factory.create(provideContextProvider, provideAppSettingProvider);
      this.provideDefaultHeadersProvider = DoubleCheck.provider(AppModule_ProvideDefaultHeadersFactory.create(appModuleParam, providerProvider));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory.create(okHttpInterceptorsModuleParam));
      this.headerProvider = DoubleCheck.provider(AppModule_HeaderProviderFactory.create(appModuleParam, providerProvider));
      // The token interceptor needs the HeaderProvider and Context bindings, so both must be
      // assigned before this line.
      this.tokenInterceptorProvider = DoubleCheck.provider(TokenInterceptor_Factory.create(headerProvider, provideContextProvider));
      // The application interceptor list is built from the logging interceptor and the token
      // interceptor, both cached, so this list is created once.
      this.provideOkHttpInterceptorsProvider = DoubleCheck.provider(OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory.create(okHttpInterceptorsModuleParam, provideHttpLoggingInterceptorProvider, tokenInterceptorProvider));
      this.provideOkHttpNetworkInterceptorsProvider = DoubleCheck.provider(OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory.create(okHttpInterceptorsModuleParam));
      // The OkHttp client combines the application and network interceptor lists and is built
      // once. Retrofit below reuses that single client.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideOkHttpInterceptorsProvider, provideOkHttpNetworkInterceptorsProvider));
      this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
      // Retrofit is the last link. Its first get creates, in turn, the client, Gson, the
      // interceptors and the header objects beneath it, each only once, because every DoubleCheck
      // builds its value lazily on first use.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideGsonProvider));

    }

    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectReaderActivity(EPFReaderActivity readerActivity) {
      injectEPFReaderActivity(readerActivity);
    }

    /**
     * A reader component needs a module argument. It is passed to Preconditions.checkNotNull first
     * and then handed to ReaderComponentImpl with this component.
     */
    @Override
    public EPFReaderFragment.ReaderComponent createReaderComponent(EPFReaderFragment.ReaderModule readerModule) {
      Preconditions.checkNotNull(readerModule);
      return new ReaderComponentImpl(appComponentImpl, readerModule);
    }

    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      // The repository comes through DoubleCheck, so every injected activity shares one instance.
      BaseActivity_MembersInjector.injectReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
      return instance;
    }

    /**
     * The repository is set twice, once through the BaseActivity injector and once through the
     * reader activity's own injector. Both receive the same cached instance.
     */
    private EPFReaderActivity injectEPFReaderActivity(EPFReaderActivity instance) {
      BaseActivity_MembersInjector.injectReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
      EPFReaderActivity_MembersInjector.injectReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Child graph for one reader fragment. It keeps a reference to the parent component and builds
   * each reader object fresh on every call, taking shared values from the parent's cached
   * providers.
   */
  private static final class ReaderComponentImpl implements EPFReaderFragment.ReaderComponent {
    private final AppComponentImpl appComponentImpl;

    private final ReaderComponentImpl readerComponentImpl = this;

    private ReaderComponentImpl(AppComponentImpl appComponentImplParam,
        EPFReaderFragment.ReaderModule readerModuleParam) {
      this.appComponentImpl = appComponentImplParam;

    }

    /**
     * Builds a new presenter on each call from the module's Context, a new ReaderMatcher, and the
     * parent's cached application model and default header map.
     */
    private ReaderPresenter readerPresenter() {
      return new ReaderPresenter(AppModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), new ReaderMatcher(), appComponentImpl.provideApplicationModelProvider.get(), appComponentImpl.provideDefaultHeadersProvider.get());
    }

    private SendIRSessionDetailsUseCase sendIRSessionDetailsUseCase() {
      return new SendIRSessionDetailsUseCase(appComponentImpl.provideImmersiveReaderService());
    }

    /**
     * Each token manager gets its own call to provideImmersiveReaderService, which calls the
     * NetworkServiceModule method again.
     */
    private AzureTokenManager azureTokenManager() {
      return new AzureTokenManager(appComponentImpl.provideImmersiveReaderService());
    }

    /**
     * The arguments follow the ImmersiveReader constructor: token manager, Context, then the
     * session use case. The first and last arguments each call provideImmersiveReaderService.
     */
    private ImmersiveReader immersiveReader() {
      return new ImmersiveReader(azureTokenManager(), AppModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), sendIRSessionDetailsUseCase());
    }

    @Override
    public void inject(EPFReaderFragment readerFragment) {
      injectEPFReaderFragment(readerFragment);
    }

    /**
     * The presenter is injected before the reader, and each injection builds new objects, so
     * injecting the same fragment twice hands it a different presenter and reader each time.
     */
    private EPFReaderFragment injectEPFReaderFragment(EPFReaderFragment instance) {
      EPFReaderFragment_MembersInjector.injectPresenter(instance, readerPresenter());
      EPFReaderFragment_MembersInjector.injectReader(instance, immersiveReader());
      return instance;
    }
  }
}
