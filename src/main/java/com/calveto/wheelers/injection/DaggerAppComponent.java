/*
 * Wires the app's object graph and hands objects to the screens, workers and services that ask for
 * them. A Builder gathers module instances, the constructor keeps two of them, and initialize
 * turns each module factory into a Provider field. The public accessors, inject methods and plus
 * methods then draw from those fields. Providers wrapped by DoubleCheck give one shared instance
 * for the life of this component, while the private get helpers build new objects on every call.
 * The five inner child components read this component's fields directly, so they share its single
 * instances and can only exist after initialize has filled them.
 */
package com.calveto.wheelers.injection;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

import com.calveto.analytics.AnalyticsModule;
import com.calveto.analytics.AnalyticsModule_ProvidesAnalyticsLogFactory;
import com.calveto.analytics.AnalyticsModule_ProvidesFirebaseAnalyticsFactory;
import com.calveto.android.core.EPFApplicationModel;
import com.calveto.android.eo.EPFDbHelper;
import com.calveto.android.eo.database.EPFRecentLibraryDao;
import com.calveto.android.eo.database.EPFRecentLibraryDaoImpl;
import com.calveto.android.eo.database.job.EPFGetDbShelfJob;
import com.calveto.android.eo.database.job.EPFGetDbShelfJob_MembersInjector;
import com.calveto.android.ui.EPFWebViewActivity;
import com.calveto.android.ui.EPFWebViewActivity_MembersInjector;
import com.calveto.android.ui.webview.EPFWebViewFragment;
import com.calveto.android.ui.webview.EPFWebViewFragment_MembersInjector;
import com.calveto.googlesignin.GoogleSignInModule;
import com.calveto.googlesignin.GoogleSignInModule_ProvideGoogleSignInRepositoryFactory;
import com.calveto.inappreview.InAppReviewModule;
import com.calveto.inappreview.InAppReviewModule_ProvideInAppReviewRepositoryFactory;
import com.calveto.inappreview.InAppReviewModule_ProvideReviewManagerFactory;
import com.calveto.wheelers.analytics.AnalyticsLog;
import com.calveto.wheelers.db.AudioBookDetailDao;
import com.calveto.wheelers.db.AudioBookDetailDaoImpl;
import com.calveto.wheelers.db.DaoModule;
import com.calveto.wheelers.db.DaoModule_ProvideAudioBookDetailDaoFactory;
import com.calveto.wheelers.db.DaoModule_ProvidePlayingContentDaoFactory;
import com.calveto.wheelers.db.DaoModule_ProvideUserInfoDaoFactory;
import com.calveto.wheelers.db.PlayingContentDao;
import com.calveto.wheelers.db.PlayingContentDaoImpl;
import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.db.UserInfoDaoImpl;
import com.calveto.wheelers.db.mapper.AudioBookMapper;
import com.calveto.wheelers.db.mapper.PlayingContentMapper;
import com.calveto.wheelers.feedback.FeedbackActivity;
import com.calveto.wheelers.feedback.FeedbackActivity_MembersInjector;
import com.calveto.wheelers.feedback.FeedbackViewModel;
import com.calveto.wheelers.feedback.data.FeedbackRepository;
import com.calveto.wheelers.feedback.data.network.FeedbackService;
import com.calveto.wheelers.feedback.di.FeedbackModule;
import com.calveto.wheelers.feedback.di.FeedbackModule_ProvidesFeedbackRepositoryFactory;
import com.calveto.wheelers.feedback.di.FeedbackModule_ProvidesFeedbackServiceFactory;
import com.calveto.wheelers.feedback.di.FeedbackModule_ProvidesFeedbackViewModelFactory;
import com.calveto.wheelers.googlesignin.GoogleSignInRepository;
import com.calveto.wheelers.inappreview.InAppReviewRepository;
import com.calveto.wheelers.interactor.ActiveLoanIntentService;
import com.calveto.wheelers.interactor.ActiveLoanIntentService_MembersInjector;
import com.calveto.wheelers.interactor.ActiveLoanUsecase;
import com.calveto.wheelers.interactor.AudioBookDetailForPlayerUseCase;
import com.calveto.wheelers.interactor.ContentProgressUseCase;
import com.calveto.wheelers.interactor.TrackingProgressUseCase;
import com.calveto.wheelers.network.core.HeaderProvider;
import com.calveto.wheelers.network.core.NetworkModule;
import com.calveto.wheelers.network.core.NetworkModule_ProvideGsonFactory;
import com.calveto.wheelers.network.core.NetworkModule_ProvideOkHttpClientFactory;
import com.calveto.wheelers.network.core.NetworkModule_ProvideOkHttpClientForPicassoFactory;
import com.calveto.wheelers.network.core.NetworkModule_ProvidePicassoFactory;
import com.calveto.wheelers.network.core.NetworkModule_ProvideRetrofitFactory;
import com.calveto.wheelers.network.core.OkHttpInterceptorsModule;
import com.calveto.wheelers.network.core.OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory;
import com.calveto.wheelers.network.core.OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory;
import com.calveto.wheelers.network.core.OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory;
import com.calveto.wheelers.network.core.TokenInterceptor;
import com.calveto.wheelers.network.core.TokenInterceptor_Factory;
import com.calveto.wheelers.network.service.ActiveLoanService;
import com.calveto.wheelers.network.service.AudioBookService;
import com.calveto.wheelers.network.service.NetworkServiceModule;
import com.calveto.wheelers.network.service.NetworkServiceModule_ProvideActiveLoanServiceFactory;
import com.calveto.wheelers.network.service.NetworkServiceModule_ProvideAudioBookServiceFactory;
import com.calveto.wheelers.notifications.NotificationsWorker;
import com.calveto.wheelers.notifications.NotificationsWorker_MembersInjector;
import com.calveto.wheelers.notifications.di.NotificationsModule;
import com.calveto.wheelers.notifications.di.NotificationsModule_ProvidesNotificationManagerFactory;
import com.calveto.wheelers.repository.ActiveLoanReponsitory;
import com.calveto.wheelers.repository.ActiveLoanReponsitoryImpl;
import com.calveto.wheelers.repository.ActiveLoanReponsitoryImpl_Factory;
import com.calveto.wheelers.repository.AudioBookRepository;
import com.calveto.wheelers.repository.AudioBookRepositoryImpl;
import com.calveto.wheelers.repository.AudioBookRepositoryImpl_Factory;
import com.calveto.wheelers.repository.LibraryRepository;
import com.calveto.wheelers.repository.LibraryRepositoryImpl;
import com.calveto.wheelers.repository.RepositoryModule;
import com.calveto.wheelers.repository.RepositoryModule_ProvideActiveLoanRepositoryFactory;
import com.calveto.wheelers.repository.RepositoryModule_ProvideAudioBookRepositoryFactory;
import com.calveto.wheelers.ui.EPFLauncherActivity;
import com.calveto.wheelers.ui.EPFLauncherActivity_LauncherModule_ProvideRecentLibraryDaoFactory;
import com.calveto.wheelers.ui.EPFLauncherActivity_LauncherModule_ProvideRecentLibraryRepositoryFactory;
import com.calveto.wheelers.ui.EPFLauncherActivity_MembersInjector;
import com.calveto.wheelers.ui.LauncherPresenter;
import com.calveto.wheelers.ui.audio.AudioBookPlayerActivity;
import com.calveto.wheelers.ui.audio.AudioBookPlayerActivity_MembersInjector;
import com.calveto.wheelers.ui.audio.AudioBookPlayerFragment;
import com.calveto.wheelers.ui.audio.AudioBookPlayerFragment_MembersInjector;
import com.calveto.wheelers.ui.audio.AudioBookPlayerPresenter;
import com.calveto.wheelers.ui.audio.PlayerService;
import com.calveto.wheelers.ui.audio.PlayerService_MembersInjector;
import com.calveto.wheelers.ui.base.BaseActivity;
import com.calveto.wheelers.ui.base.BaseActivity_MembersInjector;
import com.calveto.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.wheelers.ui.reader.EPFReaderActivity_MembersInjector;
import com.calveto.wheelers.ui.reader.EPFReaderFragment;
import com.calveto.wheelers.ui.reader.EPFReaderFragment_MembersInjector;
import com.calveto.wheelers.ui.reader.JavaScript;
import com.calveto.wheelers.ui.reader.ReaderMatcher;
import com.calveto.wheelers.ui.reader.ReaderPresenter;
import com.calveto.wheelers.util.AppSetting;
import com.calveto.wheelers.util.ErrorMsgMapper;
import com.calveto.wheelers.util.ErrorMsgMapper_Factory;
import com.calveto.wheelers.util.HeaderProviderImpl;
import com.calveto.wheelers.util.HeaderProviderImpl_Factory;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.time.Clock;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept past construction because the DAO helpers below call its provider methods on every
  // request, not once in initialize.
  private final DaoModule daoModule;

  // Kept so context() and the child components can ask AppModule for the Context directly each
  // time, without going through a Provider field.
  private final AppModule appModule;

  // Memoized, so the launcher's recent-library DAOs and the dbHelper() accessor all see the same
  // helper instance.
  private Provider<EPFDbHelper> provideDbHelperProvider;

  // Not wrapped in DoubleCheck, so each get calls back into AppModule; a large share of the other
  // providers take this one as an input.
  private Provider<Context> provideContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientForPicassoProvider;

  // Built from the Context and the Picasso-only OkHttpClient, separate from the API client below;
  // one instance serves both picasso() and PlayerService.
  private Provider<Picasso> providePicassoProvider;

  private Provider<ErrorMsgMapper> errorMsgMapperProvider;

  private Provider<GoogleSignInRepository> provideGoogleSignInRepositoryProvider;

  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<NotificationManagerCompat> providesNotificationManagerProvider;

  private Provider<Clock> provideClockProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  // Not memoized here; its only consumers are headerProvider and provideDefaultHeadersProvider,
  // and each of those is memoized, so each fixes whatever it receives on first use.
  private Provider<HeaderProviderImpl> headerProviderImplProvider;

  private Provider<HeaderProvider> headerProvider;

  private Provider<TokenInterceptor> tokenInterceptorProvider;

  // Application-level interceptor list, built from the logging interceptor and the token
  // interceptor; the network-level list on the next field is built separately.
  private Provider<List<Interceptor>> provideOkHttpInterceptorsProvider;

  private Provider<List<Interceptor>> provideOkHttpNetworkInterceptorsProvider;

  // The API client, distinct from the Picasso client, combining both interceptor lists.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  // Shared by the active-loan, audio-book and feedback services, so all API calls go through the
  // same client and Gson instance.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ActiveLoanService> provideActiveLoanServiceProvider;

  // The concrete repository provider is left unmemoized; the interface-typed provider after it is
  // the memoized one, so callers share one ActiveLoanReponsitory.
  private Provider<ActiveLoanReponsitoryImpl> activeLoanReponsitoryImplProvider;

  private Provider<ActiveLoanReponsitory> provideActiveLoanRepositoryProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ReviewManager> provideReviewManagerProvider;

  private Provider<FirebaseAnalytics> providesFirebaseAnalyticsProvider;

  private Provider<AnalyticsLog> providesAnalyticsLogProvider;

  // Draws on four other singletons: shared preferences, the review manager, the analytics log and
  // the clock.
  private Provider<InAppReviewRepository> provideInAppReviewRepositoryProvider;

  private Provider<FeedbackService> providesFeedbackServiceProvider;

  private Provider<FeedbackRepository> providesFeedbackRepositoryProvider;

  private Provider<FeedbackViewModel> providesFeedbackViewModelProvider;

  private Provider<EPFApplicationModel> provideApplicationModelProvider;

  // Default header map, built from the same HeaderProviderImpl provider that feeds headerProvider;
  // used only by the reader presenter.
  private Provider<Map<String, String>> provideDefaultHeadersProvider;

  private Provider<AppSetting> provideAppSettingProvider;

  // Unmemoized service provider; since its only consumer is the memoized repository chain, the
  // service is in practice requested once through that path.
  private Provider<AudioBookService> provideAudioBookServiceProvider;

  private Provider<AudioBookRepositoryImpl> audioBookRepositoryImplProvider;

  private Provider<AudioBookRepository> provideAudioBookRepositoryProvider;

  // Reached only from Builder.build, which has already supplied default instances for the four
  // optional modules, so none of these parameters is null.
  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
      NetworkServiceModule networkServiceModuleParam, RepositoryModule repositoryModuleParam,
      DaoModule daoModuleParam, OkHttpInterceptorsModule okHttpInterceptorsModuleParam) {
    this.daoModule = daoModuleParam;
    this.appModule = appModuleParam;
    // Must run inside the constructor: every accessor, inject method and child component reads the
    // fields initialize assigns.
    initialize(appModuleParam, networkModuleParam, networkServiceModuleParam, repositoryModuleParam, daoModuleParam, okHttpInterceptorsModuleParam);

  }

  // Entry point for callers; appModule and networkModule must be set before build or it throws.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a new UserInfoDaoImpl on each call and passes it through the module, so each injection
  // site gets its own DAO rather than a shared one.
  private UserInfoDao getUserInfoDao() {
    return DaoModule_ProvideUserInfoDaoFactory.provideUserInfoDao(daoModule, new UserInfoDaoImpl());
  }

  // Each call makes a new use case, but all of them wrap the single memoized active-loan
  // repository.
  private ActiveLoanUsecase getActiveLoanUsecase() {
    return new ActiveLoanUsecase(provideActiveLoanRepositoryProvider.get());
  }

  private PlayingContentDaoImpl getPlayingContentDaoImpl() {
    return new PlayingContentDaoImpl(new PlayingContentMapper());
  }

  // Called separately by each use case that needs it, so two use cases in the same presenter each
  // get their own PlayingContentDao built from a new implementation.
  private PlayingContentDao getPlayingContentDao() {
    return DaoModule_ProvidePlayingContentDaoFactory.providePlayingContentDao(daoModule, getPlayingContentDaoImpl());
  }

  private AudioBookDetailDaoImpl getAudioBookDetailDaoImpl() {
    return new AudioBookDetailDaoImpl(new AudioBookMapper());
  }

  // Same pattern as the playing-content DAO: a new AudioBookDetailDaoImpl with its own
  // AudioBookMapper on every call.
  private AudioBookDetailDao getAudioBookDetailDao() {
    return DaoModule_ProvideAudioBookDetailDaoFactory.provideAudioBookDetailDao(daoModule, getAudioBookDetailDaoImpl());
  }

  // Assignment order matters because each factory receives the Provider fields as they stand at
  // that moment. For example, AppSetting is set before HeaderProviderImpl, which is set before
  // headerProvider, then the token interceptor, the interceptor list, the OkHttpClient and finally
  // Retrofit. Moving any line above a field it reads would hand a null Provider to that factory.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final NetworkModule networkModuleParam, final NetworkServiceModule networkServiceModuleParam,
      final RepositoryModule repositoryModuleParam, final DaoModule daoModuleParam,
      final OkHttpInterceptorsModule okHttpInterceptorsModuleParam) {
    // DoubleCheck makes the first get build the helper and every later get return that same
    // instance.
    this.provideDbHelperProvider = DoubleCheck.provider(AppModule_ProvideDbHelperFactory.create(appModuleParam));
    // Left unwrapped because the Context comes straight from the module on each call.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    this.provideOkHttpClientForPicassoProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientForPicassoFactory.create(networkModuleParam, provideContextProvider));
    this.providePicassoProvider = DoubleCheck.provider(NetworkModule_ProvidePicassoFactory.create(networkModuleParam, provideContextProvider, provideOkHttpClientForPicassoProvider));
    this.errorMsgMapperProvider = DoubleCheck.provider(ErrorMsgMapper_Factory.create());
    this.provideGoogleSignInRepositoryProvider = DoubleCheck.provider(GoogleSignInModule_ProvideGoogleSignInRepositoryFactory.create());
    this.provideWorkManagerProvider = DoubleCheck.provider(AppModule_ProvideWorkManagerFactory.create(appModuleParam, provideContextProvider));
    this.providesNotificationManagerProvider = DoubleCheck.provider(NotificationsModule_ProvidesNotificationManagerFactory.create(provideContextProvider));
    this.provideClockProvider = DoubleCheck.provider(AppModule_ProvideClockFactory.create(appModuleParam));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory.create(okHttpInterceptorsModuleParam));
    // Placed before the header provider lines because HeaderProviderImpl_Factory reads this field.
    this.provideAppSettingProvider = DoubleCheck.provider(AppModule_ProvideAppSettingFactory.create(appModuleParam, provideContextProvider));
    this.headerProviderImplProvider = HeaderProviderImpl_Factory.create(provideContextProvider, provideAppSettingProvider);
    this.headerProvider = DoubleCheck.provider(AppModule_HeaderProviderFactory.create(appModuleParam, headerProviderImplProvider));
    // The token interceptor gets the memoized header provider plus the Context; it must exist
    // before the interceptor list on the next line.
    this.tokenInterceptorProvider = DoubleCheck.provider(TokenInterceptor_Factory.create(headerProvider, provideContextProvider));
    this.provideOkHttpInterceptorsProvider = DoubleCheck.provider(OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory.create(okHttpInterceptorsModuleParam, provideHttpLoggingInterceptorProvider, tokenInterceptorProvider));
    this.provideOkHttpNetworkInterceptorsProvider = DoubleCheck.provider(OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory.create(okHttpInterceptorsModuleParam));
    // Both interceptor lists have to be assigned above, because the client is built from both of
    // them on first get.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideOkHttpInterceptorsProvider, provideOkHttpNetworkInterceptorsProvider));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideGsonProvider));
    // A service interface created from the shared Retrofit; not wrapped, so any direct get would
    // create a new one.
    this.provideActiveLoanServiceProvider = NetworkServiceModule_ProvideActiveLoanServiceFactory.create(networkServiceModuleParam, provideRetrofitProvider);
    this.activeLoanReponsitoryImplProvider = ActiveLoanReponsitoryImpl_Factory.create(provideActiveLoanServiceProvider);
    // The module turns the unmemoized concrete provider into the shared interface-typed
    // repository; from here on a single repository serves the NotificationsWorker and
    // ActiveLoanIntentService injections.
    this.provideActiveLoanRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideActiveLoanRepositoryFactory.create(repositoryModuleParam, activeLoanReponsitoryImplProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(appModuleParam, provideContextProvider));
    this.provideReviewManagerProvider = DoubleCheck.provider(InAppReviewModule_ProvideReviewManagerFactory.create(provideContextProvider));
    this.providesFirebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvidesFirebaseAnalyticsFactory.create(provideContextProvider));
    // The analytics log is built on the memoized FirebaseAnalytics from the line above, so both
    // stay one per component.
    this.providesAnalyticsLogProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsLogFactory.create(providesFirebaseAnalyticsProvider));
    // All four inputs are assigned above; this repository is injected into every activity that
    // passes through the BaseActivity injector.
    this.provideInAppReviewRepositoryProvider = DoubleCheck.provider(InAppReviewModule_ProvideInAppReviewRepositoryFactory.create(provideSharedPreferencesProvider, provideReviewManagerProvider, providesAnalyticsLogProvider, provideClockProvider));
    this.providesFeedbackServiceProvider = DoubleCheck.provider(FeedbackModule_ProvidesFeedbackServiceFactory.create(provideRetrofitProvider));
    this.providesFeedbackRepositoryProvider = DoubleCheck.provider(FeedbackModule_ProvidesFeedbackRepositoryFactory.create(providesFeedbackServiceProvider));
    // Memoized, so every FeedbackActivity injected by this component receives the same view model
    // instance, and state it holds outlives a single activity.
    this.providesFeedbackViewModelProvider = DoubleCheck.provider(FeedbackModule_ProvidesFeedbackViewModelFactory.create(providesFeedbackRepositoryProvider));
    this.provideApplicationModelProvider = DoubleCheck.provider(AppModule_ProvideApplicationModelFactory.create(appModuleParam));
    // Takes the unmemoized HeaderProviderImpl provider, so the map can come from a different
    // HeaderProviderImpl than the one behind headerProvider.
    this.provideDefaultHeadersProvider = DoubleCheck.provider(AppModule_ProvideDefaultHeadersFactory.create(appModuleParam, headerProviderImplProvider));
    this.provideAudioBookServiceProvider = NetworkServiceModule_ProvideAudioBookServiceFactory.create(networkServiceModuleParam, provideRetrofitProvider);
    this.audioBookRepositoryImplProvider = AudioBookRepositoryImpl_Factory.create(provideAudioBookServiceProvider);
    // Completes the audio-book chain Retrofit → service → concrete repository → memoized
    // interface; the audio player child component reads this field.
    this.provideAudioBookRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAudioBookRepositoryFactory.create(repositoryModuleParam, audioBookRepositoryImplProvider));
  }

  @Override
  public Context context() {
    // Calls the module directly, reaching the same AppModule method that provideContextProvider
    // uses.
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  @Override
  public EPFDbHelper dbHelper() {
    // Returns the memoized helper, the same one the launcher DAOs are built on.
    return provideDbHelperProvider.get();
  }

  @Override
  public Picasso picasso() {
    return providePicassoProvider.get();
  }

  // Each inject overload delegates to a private helper that sets the target's fields through its
  // members injector.
  @Override
  public void inject(EPFWebViewFragment epfWebViewFragment) {
    injectEPFWebViewFragment(epfWebViewFragment);
  }

  @Override
  public void inject(EPFGetDbShelfJob epfGetDbShelfJob) {
    injectEPFGetDbShelfJob(epfGetDbShelfJob);
  }

  @Override
  public void inject(NotificationsWorker notificationsWorker) {
    injectNotificationsWorker(notificationsWorker);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    injectFeedbackActivity(feedbackActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(EPFReaderActivity epfReaderActivity) {
    injectEPFReaderActivity(epfReaderActivity);
  }

  @Override
  public void inject(AudioBookPlayerActivity audioBookPlayerActivity) {
    injectAudioBookPlayerActivity(audioBookPlayerActivity);
  }

  @Override
  public void inject(EPFWebViewActivity epfWebViewActivity) {
    injectEPFWebViewActivity(epfWebViewActivity);
  }

  // Returns the memoized mapper, the same instance on every call.
  @Override
  public ErrorMsgMapper errorMsgMapper() {
    return errorMsgMapperProvider.get();
  }

  // Throws NullPointerException for a null module; each call creates a new child component that
  // shares this component's singletons.
  @Override
  public EPFReaderFragment.ReaderComponent plus(EPFReaderFragment.ReaderModule readerModule) {
    Preconditions.checkNotNull(readerModule);
    return new ReaderComponentImpl(readerModule);
  }

  @Override
  public AudioBookPlayerFragment.AudioBookPlayerComponent plus(AudioBookPlayerFragment.AudioBookPlayerModule audioBookPlayerModule) {
    Preconditions.checkNotNull(audioBookPlayerModule);
    return new AudioBookPlayerComponentImpl(audioBookPlayerModule);
  }

  @Override
  public PlayerService.PlayerServiceComponent plus(PlayerService.PlayerServiceModule playerServiceModule) {
    Preconditions.checkNotNull(playerServiceModule);
    return new PlayerServiceComponentImpl(playerServiceModule);
  }

  @Override
  public ActiveLoanIntentService.ActiveLoanServiceComponent plus(ActiveLoanIntentService.ActiveLoanServiceModule activeLoanServiceModule) {
    Preconditions.checkNotNull(activeLoanServiceModule);
    return new ActiveLoanServiceComponentImpl(activeLoanServiceModule);
  }

  // The launcher child is the only one that keeps its module, because its DAO and repository
  // factories take it on every call.
  @Override
  public EPFLauncherActivity.LauncherComponent plus(EPFLauncherActivity.LauncherModule launcherModule) {
    Preconditions.checkNotNull(launcherModule);
    return new LauncherComponentImpl(launcherModule);
  }

  // Mixes lifetimes: a fresh UserInfoDao built for this fragment and the shared sign-in
  // repository.
  private EPFWebViewFragment injectEPFWebViewFragment(EPFWebViewFragment instance) {
    EPFWebViewFragment_MembersInjector.injectUserDao(instance, getUserInfoDao());
    EPFWebViewFragment_MembersInjector.injectGoogleSignInRepository(instance, provideGoogleSignInRepositoryProvider.get());
    return instance;
  }

  private EPFGetDbShelfJob injectEPFGetDbShelfJob(EPFGetDbShelfJob instance) {
    // The WorkManager is memoized, so every EPFGetDbShelfJob gets the same instance.
    EPFGetDbShelfJob_MembersInjector.injectWorkManager(instance, provideWorkManagerProvider.get());
    return instance;
  }

  // Notification manager and clock are shared singletons, while the active-loan use case is new
  // for each worker, on top of the shared repository.
  private NotificationsWorker injectNotificationsWorker(NotificationsWorker instance) {
    NotificationsWorker_MembersInjector.injectNotificationManager(instance, providesNotificationManagerProvider.get());
    NotificationsWorker_MembersInjector.injectClock(instance, provideClockProvider.get());
    NotificationsWorker_MembersInjector.injectActiveLoanUsecase(instance, getActiveLoanUsecase());
    return instance;
  }

  // BaseActivity's field is set first, then the subclass's view model field; both values are
  // memoized singletons.
  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    FeedbackActivity_MembersInjector.injectVm(instance, providesFeedbackViewModelProvider.get());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    return instance;
  }

  // The same memoized repository instance reaches both the BaseActivity field and
  // EPFReaderActivity's own field, because both injectors receive a get from one DoubleCheck
  // provider.
  private EPFReaderActivity injectEPFReaderActivity(EPFReaderActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    EPFReaderActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    return instance;
  }

  // As with the reader activity, base and subclass fields both receive the single in-app review
  // repository.
  private AudioBookPlayerActivity injectAudioBookPlayerActivity(AudioBookPlayerActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    AudioBookPlayerActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    return instance;
  }

  private EPFWebViewActivity injectEPFWebViewActivity(EPFWebViewActivity instance) {
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    EPFWebViewActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
    return instance;
  }

  // Collects module instances before construction; it holds no other state, and build can be
  // called more than once, each call making a separate component.
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private NetworkServiceModule networkServiceModule;

    private RepositoryModule repositoryModule;

    private DaoModule daoModule;

    private OkHttpInterceptorsModule okHttpInterceptorsModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with NullPointerException; calling a setter again replaces
     * the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder networkServiceModule(NetworkServiceModule networkServiceModule) {
      this.networkServiceModule = Preconditions.checkNotNull(networkServiceModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder okHttpInterceptorsModule(OkHttpInterceptorsModule okHttpInterceptorsModule) {
      this.okHttpInterceptorsModule = Preconditions.checkNotNull(okHttpInterceptorsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder googleSignInModule(GoogleSignInModule googleSignInModule) {
      // Even though the module is discarded, a null argument still throws here, because
      // checkNotNull runs first.
      Preconditions.checkNotNull(googleSignInModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder inAppReviewModule(InAppReviewModule inAppReviewModule) {
      Preconditions.checkNotNull(inAppReviewModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder notificationsModule(NotificationsModule notificationsModule) {
      Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder feedbackModule(FeedbackModule feedbackModule) {
      Preconditions.checkNotNull(feedbackModule);
      return this;
    }

    /**
     * Fails with IllegalStateException if appModule or networkModule was never set. The other four
     * modules fall back to new no-argument instances. For example,
     * builder().appModule(a).networkModule(n).build() creates default NetworkServiceModule,
     * RepositoryModule, DaoModule and OkHttpInterceptorsModule instances.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      // Assigning the defaults to the builder's own fields means a second build call reuses these
      // same default modules.
      if (networkServiceModule == null) {
        this.networkServiceModule = new NetworkServiceModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      if (okHttpInterceptorsModule == null) {
        this.okHttpInterceptorsModule = new OkHttpInterceptorsModule();
      }
      return new DaggerAppComponent(appModule, networkModule, networkServiceModule, repositoryModule, daoModule, okHttpInterceptorsModule);
    }
  }

  // A non-static inner class, so it reads the outer component's Provider fields and AppModule, and
  // shares their singletons.
  private final class ReaderComponentImpl implements EPFReaderFragment.ReaderComponent {
    private ReaderComponentImpl(EPFReaderFragment.ReaderModule readerModule) {


    }

    /**
     * Makes a new presenter on each call, with a fresh ReaderMatcher and JavaScript, while the
     * application model and default header map are the shared memoized instances.
     */
    private ReaderPresenter getReaderPresenter() {
      return new ReaderPresenter(AppModule_ProvideContextFactory.provideContext(DaggerAppComponent.this.appModule), new ReaderMatcher(), provideApplicationModelProvider.get(), provideDefaultHeadersProvider.get(), new JavaScript());
    }

    @Override
    public void inject(EPFReaderFragment fragment) {
      injectEPFReaderFragment(fragment);
    }

    private EPFReaderFragment injectEPFReaderFragment(EPFReaderFragment instance) {
      EPFReaderFragment_MembersInjector.injectMPresenter(instance, getReaderPresenter());
      return instance;
    }
  }

  // Builds the audio player presenter from three use cases and the Context, each use case freshly
  // created for each injection.
  private final class AudioBookPlayerComponentImpl implements AudioBookPlayerFragment.AudioBookPlayerComponent {
    private AudioBookPlayerComponentImpl(AudioBookPlayerFragment.AudioBookPlayerModule audioBookPlayerModule) {


    }

    /**
     * Calls getPlayingContentDao separately from the tracking use case, so the two use cases in
     * one presenter do not share a DAO instance.
     */
    private ContentProgressUseCase getContentProgressUseCase() {
      return new ContentProgressUseCase(getPlayingContentDao());
    }

    private AudioBookDetailForPlayerUseCase getAudioBookDetailForPlayerUseCase() {
      // Combines the shared audio-book repository with a fresh UserInfoDao and a fresh
      // AudioBookDetailDao.
      return new AudioBookDetailForPlayerUseCase(provideAudioBookRepositoryProvider.get(), getUserInfoDao(), getAudioBookDetailDao());
    }

    private TrackingProgressUseCase getTrackingProgressUseCase() {
      return new TrackingProgressUseCase(getPlayingContentDao());
    }

    private AudioBookPlayerPresenter getAudioBookPlayerPresenter() {
      return new AudioBookPlayerPresenter(getContentProgressUseCase(), getAudioBookDetailForPlayerUseCase(), getTrackingProgressUseCase(), AppModule_ProvideContextFactory.provideContext(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(AudioBookPlayerFragment fragment) {
      injectAudioBookPlayerFragment(fragment);
    }

    private AudioBookPlayerFragment injectAudioBookPlayerFragment(AudioBookPlayerFragment instance) {
      AudioBookPlayerFragment_MembersInjector.injectPresenter(instance, getAudioBookPlayerPresenter());
      return instance;
    }
  }

  // Gives the player service the shared Picasso and its own tracking use case, built the same way
  // as the audio player component's.
  private final class PlayerServiceComponentImpl implements PlayerService.PlayerServiceComponent {
    private PlayerServiceComponentImpl(PlayerService.PlayerServiceModule playerServiceModule) {


    }

    private TrackingProgressUseCase getTrackingProgressUseCase() {
      return new TrackingProgressUseCase(getPlayingContentDao());
    }

    @Override
    public void inject(PlayerService service) {
      injectPlayerService(service);
    }

    /**
     * Picasso is the memoized instance; the tracking use case and its PlayingContentDao are new
     * for this service.
     */
    private PlayerService injectPlayerService(PlayerService instance) {
      PlayerService_MembersInjector.injectMPicasso(instance, providePicassoProvider.get());
      PlayerService_MembersInjector.injectMTrackingProgressUseCase(instance, getTrackingProgressUseCase());
      return instance;
    }
  }

  // The DaggerAppComponent.this prefix in the injector below makes it explicit that the outer
  // helpers are called; each call builds a new use case and a new UserInfoDao.
  private final class ActiveLoanServiceComponentImpl implements ActiveLoanIntentService.ActiveLoanServiceComponent {
    private ActiveLoanServiceComponentImpl(ActiveLoanIntentService.ActiveLoanServiceModule activeLoanServiceModule) {


    }

    @Override
    public void inject(ActiveLoanIntentService service) {
      injectActiveLoanIntentService(service);
    }

    private ActiveLoanIntentService injectActiveLoanIntentService(ActiveLoanIntentService instance) {
      ActiveLoanIntentService_MembersInjector.injectMActiveLoanUsecase(instance, DaggerAppComponent.this.getActiveLoanUsecase());
      ActiveLoanIntentService_MembersInjector.injectMUserInfoDao(instance, DaggerAppComponent.this.getUserInfoDao());
      return instance;
    }
  }

  // Builds the launcher presenter over the recent-library storage; the chain is DbHelper → DAO
  // implementation → DAO → repository implementation → repository → presenter.
  private final class LauncherComponentImpl implements EPFLauncherActivity.LauncherComponent {
    private final EPFLauncherActivity.LauncherModule launcherModule;

    private LauncherComponentImpl(EPFLauncherActivity.LauncherModule launcherModuleParam) {
      this.launcherModule = launcherModuleParam;


    }

    /**
     * A new DAO implementation per call, always wrapping the one memoized DbHelper, so all
     * launcher DAOs read the same database helper.
     */
    private EPFRecentLibraryDaoImpl getEPFRecentLibraryDaoImpl() {
      return new EPFRecentLibraryDaoImpl(provideDbHelperProvider.get());
    }

    private EPFRecentLibraryDao getEPFRecentLibraryDao() {
      return EPFLauncherActivity_LauncherModule_ProvideRecentLibraryDaoFactory.provideRecentLibraryDao(launcherModule, getEPFRecentLibraryDaoImpl());
    }

    private LibraryRepositoryImpl getLibraryRepositoryImpl() {
      return new LibraryRepositoryImpl(getEPFRecentLibraryDao());
    }

    /**
     * Passes the kept launcherModule into its provider method, which is why this child component
     * stores its module.
     */
    private LibraryRepository getLibraryRepository() {
      return EPFLauncherActivity_LauncherModule_ProvideRecentLibraryRepositoryFactory.provideRecentLibraryRepository(launcherModule, getLibraryRepositoryImpl());
    }

    /**
     * Every link except the DbHelper is rebuilt on each call, so each injected launcher activity
     * gets its own presenter and repository.
     */
    private LauncherPresenter getLauncherPresenter() {
      return new LauncherPresenter(getLibraryRepository());
    }

    @Override
    public void inject(EPFLauncherActivity launcherActivity) {
      injectEPFLauncherActivity(launcherActivity);
    }

    /**
     * Like the other activities, the BaseActivity field receives the shared in-app review
     * repository before the launcher-specific presenter is set.
     */
    private EPFLauncherActivity injectEPFLauncherActivity(EPFLauncherActivity instance) {
      BaseActivity_MembersInjector.injectInAppReviewRepository(instance, provideInAppReviewRepositoryProvider.get());
      EPFLauncherActivity_MembersInjector.injectLauncherPresenter(instance, getLauncherPresenter());
      return instance;
    }
  }
}
