/*
 * Wires the app's object graph with Dagger and Hilt. A root singleton component owns the
 * long-lived objects, and builders create child components for services, retained activity state,
 * activities, fragments, views and view models, each holding references to its ancestors. Objects
 * come from SwitchingProvider classes whose get() switches on an integer id to call a module
 * factory or a constructor, asking other providers for its inputs, so nothing is built until it is
 * first requested. Scoped providers are wrapped in DoubleCheck or SingleCheck so the first
 * instance is kept, while the create… helpers build a fresh object on every call. View models are
 * resolved through two 21-entry maps keyed by class name, and workers through a 13-entry map of
 * assisted factories handed to HiltWorkerFactory.
 */
package com.calveto.android;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.media3.common.AudioAttributes;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;
import androidx.media3.session.MediaSession;
import androidx.work.WorkerParameters;

import com.calveto.android.data.datastore.DatastoreSettings;
import com.calveto.android.data.local.AppDatabase;
import com.calveto.android.data.persistent.GamePreferences;
import com.calveto.android.data.persistent.Persistence;
import com.calveto.android.data.remote.AuthService;
import com.calveto.android.data.remote.BearerService;
import com.calveto.android.data.remote.MiscService;
import com.calveto.android.data.remote.NoAuthServiceSerializable;
import com.calveto.android.data.remote.PatronServiceSerializable;
import com.calveto.android.data.remote.interceptor.BearerTokenInterceptor;
import com.calveto.android.data.remote.interceptor.PatronTokenInterceptor;
import com.calveto.android.data.remote.interceptor.TokenAuthenticator;
import com.calveto.android.di.ApiModule;
import com.calveto.android.di.ApiModule_ProvideAppVersionFactory;
import com.calveto.android.di.ApiModule_ProvideStethoInterceptorFactory;
import com.calveto.android.di.AudioDownloadModule;
import com.calveto.android.di.AudioDownloadModule_ProvideAudiobookDownloadManagerFactory;
import com.calveto.android.di.AudioDownloadModule_ProvideDatabaseProviderFactory;
import com.calveto.android.di.AudioDownloadModule_ProvideDatasourceFactoryFactory;
import com.calveto.android.di.AudioDownloadModule_ProvideDownloadCacheFactory;
import com.calveto.android.di.AudioDownloadModule_ProvideDownloadManagerFactory;
import com.calveto.android.di.AudioDownloadModule_ProvideDownloadNotificationHelperFactory;
import com.calveto.android.di.AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory;
import com.calveto.android.di.AuthApiModule;
import com.calveto.android.di.AuthApiModule_ProvideAuthHttpClientFactory;
import com.calveto.android.di.AuthApiModule_ProvideAuthServiceFactory;
import com.calveto.android.di.AuthApiModule_ProvideFeedbackServiceFactory;
import com.calveto.android.di.AuthApiModule_ProvideNoAuthServiceFactory;
import com.calveto.android.di.DatabaseModule;
import com.calveto.android.di.DatabaseModule_ProvideCoroutineDispatcherFactory;
import com.calveto.android.di.DatabaseModule_ProvideCoroutineScopeFactory;
import com.calveto.android.di.DatabaseModule_ProvideDatabaseFactory;
import com.calveto.android.di.DatabaseModule_ProvideDatastoreSettingsFactory;
import com.calveto.android.di.DatabaseModule_ProvideGamePreferencesFactory;
import com.calveto.android.di.DatabaseModule_ProvidePersistenceFactory;
import com.calveto.android.di.MediaModule;
import com.calveto.android.di.MediaModule_ProvideAudioAttributesFactory;
import com.calveto.android.di.MediaModule_ProvideMediaSessionFactory;
import com.calveto.android.di.MediaModule_ProvideNotificationManagerFactory;
import com.calveto.android.di.MediaModule_ProvidePlayerFactory;
import com.calveto.android.di.MediaModule_ProvideServiceHandlerFactory;
import com.calveto.android.di.NetworkModule_ProvideAuthBaseUrlFactory;
import com.calveto.android.di.NetworkModule_ProvideBearerHttpClientFactory;
import com.calveto.android.di.NetworkModule_ProvideBookBaseUrlFactory;
import com.calveto.android.di.NetworkModule_ProvideLoggingInterceptorFactory;
import com.calveto.android.di.NetworkModule_ProvideNoAuthHttpClientFactory;
import com.calveto.android.di.NetworkModule_ProvidePatronHttpClientFactory;
import com.calveto.android.di.NetworkModule_ProvideReaderHttpClientFactory;
import com.calveto.android.di.ReaderModule;
import com.calveto.android.di.ReaderModule_HeaderProviderFactory;
import com.calveto.android.di.ReaderModule_ProvideAppSettingFactory;
import com.calveto.android.di.ReaderModule_ProvideApplicationContextFactory;
import com.calveto.android.di.ReaderModule_ProvideApplicationModelFactory;
import com.calveto.android.di.ReaderModule_ProvideDefaultHeadersFactory;
import com.calveto.android.di.ReaderModule_ProvideTokenInterceptorFactory;
import com.calveto.android.di.TokenApiModule;
import com.calveto.android.di.TokenApiModule_ProvideBearerServiceFactory;
import com.calveto.android.di.TokenApiModule_ProvideGsonFactory;
import com.calveto.android.di.TokenApiModule_ProvidePatronServiceSerializableFactory;
import com.calveto.android.di.TokenApiModule_ProvideRetrofitFactory;
import com.calveto.android.di.TokenApiModule_ProvidesAzureTokenServiceFactory;
import com.calveto.android.di.UseCaseModule;
import com.calveto.android.di.UseCaseModule_ProvideReaderInfoUpdateUseCaseFactory;
import com.calveto.android.di.WebModule_ProvideWebInterfaceFactory;
import com.calveto.android.model.audiodownload.AudiobookDownloadManager;
import com.calveto.android.model.repository.AudioDownloadRepo;
import com.calveto.android.model.repository.AudioRepo;
import com.calveto.android.model.repository.DecodableRepo;
import com.calveto.android.model.repository.FCMRepo;
import com.calveto.android.model.repository.GoogleSignInRepository;
import com.calveto.android.model.repository.LevelledRepo;
import com.calveto.android.model.repository.MiscRepo;
import com.calveto.android.model.repository.OfflineRepo;
import com.calveto.android.model.repository.ReaderInfoUpdateUseCase;
import com.calveto.android.model.repository.ReaderRepo;
import com.calveto.android.model.repository.Repository;
import com.calveto.android.model.repository.SearchHistoryRepo;
import com.calveto.android.presentation.ColdSplashActivity;
import com.calveto.android.presentation.MainActivity;
import com.calveto.android.presentation.MainActivity_MembersInjector;
import com.calveto.android.presentation.OnboardActivity;
import com.calveto.android.presentation.QrScanActivity;
import com.calveto.android.presentation.audio.AudioKillerReceiver;
import com.calveto.android.presentation.audio.two.AudioBookViewModelNew;
import com.calveto.android.presentation.audio.two.AudioBookViewModelNew_HiltModules;
import com.calveto.android.presentation.audio.two.AudioBookViewModelNew_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.presentation.audio.two.AudioBookViewModelNew_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.presentation.audio.two.LaunchAudioBookUseCase;
import com.calveto.android.reader.EPFApplicationModel;
import com.calveto.android.reader.core.ReaderTokenInterceptor;
import com.calveto.android.reader.core.ReaderViewModel;
import com.calveto.android.reader.core.ReaderViewModel_HiltModules;
import com.calveto.android.reader.core.ReaderViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.reader.core.ReaderViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.reader.util.app.AppVersion;
import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface;
import com.calveto.android.reader.wheelers.immersivereader.auth.AzureTokenManager;
import com.calveto.android.reader.wheelers.immersivereader.reader.ImmersiveReader;
import com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService;
import com.calveto.android.reader.wheelers.immersivereader.tracking.SendIRSessionDetailsUseCase;
import com.calveto.android.reader.wheelers.inappreview.InAppReviewModule_ProvideInAppReviewRepositoryFactory;
import com.calveto.android.reader.wheelers.inappreview.InAppReviewRepository;
import com.calveto.android.reader.wheelers.ui.base.BaseActivity;
import com.calveto.android.reader.wheelers.ui.base.BaseActivity_MembersInjector;
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity_MembersInjector;
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderFragment;
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderFragment_MembersInjector;
import com.calveto.android.reader.wheelers.ui.reader.ReaderPresenter;
import com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel;
import com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel_HiltModules;
import com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.reader.wheelers.util.AppSetting;
import com.calveto.android.reader.wheelers.util.HeaderProvider;
import com.calveto.android.reader.wheelers.util.HeaderProviderImpl;
import com.calveto.android.service.EPLFirebaseMessagingService;
import com.calveto.android.service.EPLFirebaseMessagingService_MembersInjector;
import com.calveto.android.service.EplDownloadService;
import com.calveto.android.service.EplDownloadService_MembersInjector;
import com.calveto.android.service.MediaPlaybackService;
import com.calveto.android.service.MediaPlaybackService_MembersInjector;
import com.calveto.android.service.MediaServiceHandler;
import com.calveto.android.service.notification.MediaNotificationManager;
import com.calveto.android.viewmodel.AudioDownloadViewModel;
import com.calveto.android.viewmodel.AudioDownloadViewModel_HiltModules;
import com.calveto.android.viewmodel.AudioDownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.AudioDownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.AuthViewModel;
import com.calveto.android.viewmodel.AuthViewModel_HiltModules;
import com.calveto.android.viewmodel.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.BottomBarViewModel;
import com.calveto.android.viewmodel.BottomBarViewModel_HiltModules;
import com.calveto.android.viewmodel.BottomBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.BottomBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.BrowseViewModel;
import com.calveto.android.viewmodel.BrowseViewModel_HiltModules;
import com.calveto.android.viewmodel.BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.BrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.HomeViewModel;
import com.calveto.android.viewmodel.HomeViewModel_HiltModules;
import com.calveto.android.viewmodel.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.LibraryViewModel;
import com.calveto.android.viewmodel.LibraryViewModel_HiltModules;
import com.calveto.android.viewmodel.LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.LoanViewModel;
import com.calveto.android.viewmodel.LoanViewModel_HiltModules;
import com.calveto.android.viewmodel.LoanViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.LoanViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.LoansViewModel;
import com.calveto.android.viewmodel.LoansViewModel_HiltModules;
import com.calveto.android.viewmodel.LoansViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.LoansViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.MainViewModel;
import com.calveto.android.viewmodel.MainViewModel_HiltModules;
import com.calveto.android.viewmodel.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.MediaViewModel;
import com.calveto.android.viewmodel.MediaViewModel_HiltModules;
import com.calveto.android.viewmodel.MediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.MediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.MiscViewModel;
import com.calveto.android.viewmodel.MiscViewModel_HiltModules;
import com.calveto.android.viewmodel.MiscViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.MiscViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.OfflineViewModel;
import com.calveto.android.viewmodel.OfflineViewModel_HiltModules;
import com.calveto.android.viewmodel.OfflineViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.OfflineViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.ProfileViewModel;
import com.calveto.android.viewmodel.ProfileViewModel_HiltModules;
import com.calveto.android.viewmodel.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.SearchViewModel;
import com.calveto.android.viewmodel.SearchViewModel_HiltModules;
import com.calveto.android.viewmodel.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.TitleRequestViewModel;
import com.calveto.android.viewmodel.TitleRequestViewModel_HiltModules;
import com.calveto.android.viewmodel.TitleRequestViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.TitleRequestViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel;
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel_HiltModules;
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.junior.DecodableReadersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.junior.DecodableResourcesViewModel;
import com.calveto.android.viewmodel.junior.DecodableResourcesViewModel_HiltModules;
import com.calveto.android.viewmodel.junior.DecodableResourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.junior.DecodableResourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.viewmodel.junior.LevelledViewModel;
import com.calveto.android.viewmodel.junior.LevelledViewModel_HiltModules;
import com.calveto.android.viewmodel.junior.LevelledViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.calveto.android.viewmodel.junior.LevelledViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.calveto.android.worker.AvatarDeleteWorker;
import com.calveto.android.worker.AvatarDeleteWorker_AssistedFactory;
import com.calveto.android.worker.AvatarUploadWorker;
import com.calveto.android.worker.AvatarUploadWorker_AssistedFactory;
import com.calveto.android.worker.DeleteOfflineBooksWorker;
import com.calveto.android.worker.DeleteOfflineBooksWorker_AssistedFactory;
import com.calveto.android.worker.FCMTokenWorker;
import com.calveto.android.worker.FCMTokenWorker_AssistedFactory;
import com.calveto.android.worker.LibraryRemoveWorker;
import com.calveto.android.worker.LibraryRemoveWorker_AssistedFactory;
import com.calveto.android.worker.NoteDownloadWorker;
import com.calveto.android.worker.NoteDownloadWorker_AssistedFactory;
import com.calveto.android.worker.ReaderSyncLocationWorker;
import com.calveto.android.worker.ReaderSyncLocationWorker_AssistedFactory;
import com.calveto.android.worker.SyncLibraryWorker;
import com.calveto.android.worker.SyncLibraryWorker_AssistedFactory;
import com.calveto.android.worker.SyncLoanBooksWorker;
import com.calveto.android.worker.SyncLoanBooksWorker_AssistedFactory;
import com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker;
import com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker_AssistedFactory;
import com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker;
import com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker_AssistedFactory;
import com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker;
import com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker_AssistedFactory;
import com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker;
import com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker_AssistedFactory;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The outer class only hands out a Builder. The graph itself lives in SingletonCImpl, and the
 * nested Impl classes below are the child scopes that hang off it.
 */
@DaggerGenerated
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Each call returns a new Builder whose module fields all start as null. Nothing is shared
   * between builders, so two builders produce two unrelated graphs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds module instances until build(). Only the application context module has a setter here,
   * so the other eight fields stay null until build() fills them with defaults.
   */
  public static final class Builder {
    private AudioDownloadModule audioDownloadModule;

    private ApplicationContextModule applicationContextModule;

    private ReaderModule readerModule;

    private AuthApiModule authApiModule;

    private ApiModule apiModule;

    private MediaModule mediaModule;

    private TokenApiModule tokenApiModule;

    private UseCaseModule useCaseModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once on a null argument, rather than deferring
     * the failure to build(). A second call replaces the module stored by the first.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails in Preconditions.checkBuilderRequirement if applicationContextModule was never set.
     * Every other module falls back to a new default instance.
     */
    public App_HiltComponents.SingletonC build() {
      // The defaults are created in place on the Builder itself. If build() later throws because
      // the context module is missing, the ApiModule made here stays in the field and is reused by
      // a later build() call.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // Throws IllegalStateException when applicationContextModule is still null. Nearly every
      // singleton that needs a Context reads it through this module, so the graph cannot be built
      // without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (audioDownloadModule == null) {
        this.audioDownloadModule = new AudioDownloadModule();
      }
      if (authApiModule == null) {
        this.authApiModule = new AuthApiModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (mediaModule == null) {
        this.mediaModule = new MediaModule();
      }
      if (readerModule == null) {
        this.readerModule = new ReaderModule();
      }
      if (tokenApiModule == null) {
        this.tokenApiModule = new TokenApiModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      // The argument order must match the SingletonCImpl constructor parameters one for one.
      // Calling build() twice on the same Builder reuses the same module objects but creates a
      // second SingletonCImpl, and its DoubleCheck providers would build a second set of
      // singletons.
      return new SingletonCImpl(apiModule, applicationContextModule, audioDownloadModule, authApiModule, databaseModule, mediaModule, readerModule, tokenApiModule, useCaseModule);
    }
  }

  /**
   * Creates ActivityRetainedCImpl children of one singleton component. The SavedStateHandleHolder
   * must be supplied before build(), and checkNotNull rejects null as soon as it is passed in.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder was never set. Each successful
      // build() returns a new retained component, with its own ActivityRetainedLifecycle provider.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Creates a ServiceCImpl for one Service instance. Because the service is only checked and not
   * stored by ServiceCImpl, every injected value still comes from the shared singleton providers.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service() was never called. Each build() yields a
      // separate ServiceCImpl, but they all read from the same SingletonCImpl.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Carries all four ancestor components so that the resulting ViewWithFragmentCImpl can reach
   * singleton, retained, activity and fragment scopes.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // A null view is rejected earlier by view(), so this check only fires when view() was never
      // called. It throws IllegalStateException in that case.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Created by ActivityCImpl.fragmentComponentBuilder() with the activity's own ancestors, so a
   * fragment component always sits under the activity that created it.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Requires fragment() to have been called, and throws IllegalStateException otherwise. The
      // fragment reference itself is then ignored by FragmentCImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds ViewCImpl children of one activity component. The view must be set before build(), but
   * ViewCImpl keeps only the ancestor references.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Creates ViewModelCImpl instances under one retained component. Both setters must be called
   * before build(), and checkNotNull rejects null immediately in each.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Checks are done in order, so when neither value was set the IllegalStateException names
      // SavedStateHandle first. viewModelLifecycle is then checked on its own.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder(). The Activity must be supplied,
   * and build() links the new component to the same singleton and retained parents.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called. The Activity passes the check
      // but ActivityCImpl does not store it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Has no injection or provision methods of its own. It only keeps its four ancestors, and the
   * View passed to the constructor is not stored.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * while the constructor is running.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Serves fragment injection. Objects that are not scoped, such as ReaderPresenter and
   * ImmersiveReader, are built anew on each injection, while their inputs come from the singleton
   * providers.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the parent activity, so a fragment sees the same 21 view-model keys and gets a
     * fresh ViewModelCBuilder under the same retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component as the fourth ancestor, so views created under it can reach
     * fragment-level state as well as the activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Entry point for EPFReaderFragment. It simply forwards to the members-injection helper and
     * discards the returned instance.
     */
    @Override
    public void injectEPFReaderFragment(EPFReaderFragment arg0) {
      injectEPFReaderFragmentMembers(arg0);
    }

    /**
     * Sets three fields in order. The AppSetting is the shared singleton, while the presenter and
     * immersive reader are new objects for this fragment instance, so two fragments never share a
     * presenter.
     */
    private EPFReaderFragment injectEPFReaderFragmentMembers(EPFReaderFragment instance) {
      EPFReaderFragment_MembersInjector.injectAppSetting(instance, singletonCImpl.appSettingProvider.get());
      EPFReaderFragment_MembersInjector.injectPresenter(instance, createReaderPresenter());
      EPFReaderFragment_MembersInjector.injectImmersiveReader(instance, createImmersiveReader());
      return instance;
    }

    /**
     * Returns a new use case on each call. Its two inputs come from DoubleCheck providers, so
     * every instance shares one ImmersiveReaderService and one EPFApplicationModel.
     */
    SendIRSessionDetailsUseCase createSendIRSessionDetailsUseCase() {
      return new SendIRSessionDetailsUseCase(singletonCImpl.immersiveReaderServiceProvider.get(), singletonCImpl.applicationModelProvider.get());
    }

    /**
     * Also built per call over the same two singletons as the session-details use case, so
     * separate token managers may exist, each holding the same service instance.
     */
    AzureTokenManager createAzureTokenManager() {
      return new AzureTokenManager(singletonCImpl.immersiveReaderServiceProvider.get(), singletonCImpl.applicationModelProvider.get());
    }

    /**
     * Builds its two helper objects fresh by calling the create methods above. The context comes
     * from applicationContextProvider, which passes the application context through ReaderModule.
     */
    ImmersiveReader createImmersiveReader() {
      return new ImmersiveReader(createAzureTokenManager(), singletonCImpl.applicationContextProvider.get(), createSendIRSessionDetailsUseCase());
    }

    /**
     * The default headers map is created once by defaultHeadersProvider (id 47). Each presenter
     * therefore receives the same map instance, computed when that provider first ran.
     */
    ReaderPresenter createReaderPresenter() {
      return new ReaderPresenter(singletonCImpl.applicationContextProvider.get(), singletonCImpl.defaultHeadersProvider.get());
    }
  }

  /**
   * Holds only its three ancestors and exposes no injection methods. The View passed in is not
   * stored.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference set by the field initializer before the constructor body runs.
     */
    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Injects activities and serves as the source of view-model keys and child builders. The
   * Activity passed to the constructor is not kept.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key map from getViewModelKeys() with a new ViewModelCBuilder, so each view model
      // request can start its own ViewModelC.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map getViewModelKeys() {
      // The key set must name the same 21 view-model classes as
      // ViewModelCImpl.getHiltViewModelMap(). A class listed here but missing there would have no
      // provider, and a class missing here would not be treated as an injectable view model. 21 is
      // the number of entries that follow.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(21).put(AudioBookViewModelNew_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AudioBookViewModelNew_HiltModules.KeyModule.provide()).put(AudioDownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, AudioDownloadViewModel_HiltModules.KeyModule.provideKeyFlag()).put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, AuthViewModel_HiltModules.KeyModule.provideKeyFlag()).put(BottomBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, BottomBarViewModel_HiltModules.KeyModule.provideKeyFlag()).put(BrowseViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, BrowseViewModel_HiltModules.KeyModule.provideKeyFlag()).put(DecodableReadersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, DecodableReadersViewModel_HiltModules.KeyModule.provide()).put(DecodableResourcesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, DecodableResourcesViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, HomeViewModel_HiltModules.KeyModule.provide()).put(LevelledViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, LevelledViewModel_HiltModules.KeyModule.provide()).put(LibraryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, LibraryViewModel_HiltModules.KeyModule.provide()).put(LoanViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, LoanViewModel_HiltModules.KeyModule.provide()).put(LoansViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, LoansViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, MainViewModel_HiltModules.KeyModule.provide()).put(MediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, MediaViewModel_HiltModules.KeyModule.provide()).put(MiscViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelName, MiscViewModel_HiltModules.KeyModule.provide()).put(OfflineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, OfflineViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, ProfileViewModel_HiltModules.KeyModule.provide()).put(ReaderViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReaderViewModel_HiltModules.KeyModule.provide()).put(SearchAndDefineViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchAndDefineViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, SearchViewModel_HiltModules.KeyModule.provide()).put(TitleRequestViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, TitleRequestViewModel_HiltModules.KeyModule.provide()).buildOrThrow());
    }

    /**
     * Returns a new builder on every call. The component it builds is tied to this activity's
     * retained component, not to the activity itself.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each call returns a builder that links new view components to this activity.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a builder that attaches new fragment components to this activity
     * component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * The body is empty, so injecting ColdSplashActivity sets no fields. The same holds for the
     * QrScanActivity and OnboardActivity overloads that follow.
     */
    @Override
    public void inject(ColdSplashActivity arg0) {
    }

    @Override
    public void inject(QrScanActivity arg0) {
    }

    @Override
    public void inject(OnboardActivity arg0) {
    }

    /**
     * MainActivity receives only the shared MediaServiceHandler, the same instance given to view
     * models and MediaPlaybackService.
     */
    @Override
    public void inject(MainActivity arg0) {
      injectMainActivityFields(arg0);
    }

    /**
     * Fills the one field declared by BaseActivity. EPFReaderActivity has its own entry point
     * below, which repeats this step before its own fields.
     */
    @Override
    public void injectBaseActivity(BaseActivity arg0) {
      injectBaseActivityFields(arg0);
    }

    @Override
    public void injectEPFReaderActivity(EPFReaderActivity arg0) {
      injectEPFReaderActivityFields(arg0);
    }

    /**
     * Sets the BaseActivity field first, through BaseActivity_MembersInjector, and then the field
     * declared by EPFReaderActivity. Both values are singletons, so repeated injections hand over
     * the same objects.
     */
    private EPFReaderActivity injectEPFReaderActivityFields(EPFReaderActivity instance) {
      BaseActivity_MembersInjector.injectInAppReviewRepository(instance, singletonCImpl.inAppReviewRepositoryProvider.get());
      EPFReaderActivity_MembersInjector.injectWebInterface(instance, singletonCImpl.webInterfaceProvider.get());
      return instance;
    }

    private BaseActivity injectBaseActivityFields(BaseActivity instance) {
      BaseActivity_MembersInjector.injectInAppReviewRepository(instance, singletonCImpl.inAppReviewRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets only the media service handler. The handler's first get() builds the ExoPlayer chain
     * (ids 39, 40, 41, 42, 37, 36) when nothing has requested it yet.
     */
    private MainActivity injectMainActivityFields(MainActivity instance) {
      MainActivity_MembersInjector.injectMediaServiceHandler(instance, singletonCImpl.mediaServiceHandlerProvider.get());
      return instance;
    }
  }

  /**
   * One instance exists per ViewModelCBuilder.build() call. It holds a provider for each of the 21
   * view-model types, and each provider builds a new view model whenever get() runs.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * Kept so that the view models built by cases 6, 13, 17 and 20 receive the SavedStateHandle of
     * this particular component.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set before the constructor body runs, so initialize() can pass it to every
     * SwitchingProvider.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These fields are plain SwitchingProviders with no DoubleCheck wrapper, so each get()
     * constructs a new view model. They are assigned by initialize() and read by
     * getHiltViewModelMap().
     */
    Provider<AudioBookViewModelNew> audioBookViewModelProvider;

    Provider<AudioDownloadViewModel> audioDownloadViewModelProvider;

    Provider<AuthViewModel> authViewModelProvider;

    Provider<BottomBarViewModel> bottomBarViewModelProvider;

    Provider<BrowseViewModel> browseViewModelProvider;

    Provider<DecodableReadersViewModel> decodableReadersViewModelProvider;

    Provider<DecodableResourcesViewModel> decodableResourcesViewModelProvider;

    Provider<HomeViewModel> homeViewModelProvider;

    Provider<LevelledViewModel> levelledViewModelProvider;

    Provider<LibraryViewModel> libraryViewModelProvider;

    Provider<LoanViewModel> loanViewModelProvider;

    Provider<LoansViewModel> loansViewModelProvider;

    Provider<MainViewModel> mainViewModelProvider;

    Provider<MediaViewModel> mediaViewModelProvider;

    Provider<MiscViewModel> miscViewModelProvider;

    Provider<OfflineViewModel> offlineViewModelProvider;

    Provider<ProfileViewModel> profileViewModelProvider;

    Provider<ReaderViewModel> readerViewModelProvider;

    Provider<SearchAndDefineViewModel> searchAndDefineViewModelProvider;

    Provider<SearchViewModel> searchViewModelProvider;

    Provider<TitleRequestViewModel> titleRequestViewModelProvider;

    /**
     * The constructor stores the handle before calling initialize(). The SwitchingProviders read
     * viewModelCImpl.savedStateHandle only inside get(), so the order is not strictly required,
     * but all fields are set before the map is used.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Maps each view-model class key to its provider. It must list the same classes as
      // ActivityCImpl.getViewModelKeys(). The order follows the SwitchingProvider ids 0–20 in
      // initialize, but lookups use the key, not the position.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(21).put(AudioBookViewModelNew_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioBookViewModelProvider).put(AudioDownloadViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, audioDownloadViewModelProvider).put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, authViewModelProvider).put(BottomBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, bottomBarViewModelProvider).put(BrowseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, browseViewModelProvider).put(DecodableReadersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, decodableReadersViewModelProvider).put(DecodableResourcesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, decodableResourcesViewModelProvider).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, homeViewModelProvider).put(LevelledViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, levelledViewModelProvider).put(LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, libraryViewModelProvider).put(LoanViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, loanViewModelProvider).put(LoansViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, loansViewModelProvider).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, mainViewModelProvider).put(MediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, mediaViewModelProvider).put(MiscViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelName, miscViewModelProvider).put(OfflineViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, offlineViewModelProvider).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, profileViewModelProvider).put(ReaderViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, readerViewModelProvider).put(SearchAndDefineViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, searchAndDefineViewModelProvider).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, searchViewModelProvider).put(TitleRequestViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, titleRequestViewModelProvider).buildOrThrow());
    }

    /**
     * No view model in this graph uses assisted injection, so this map is empty and every lookup
     * in it finds nothing.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    /**
     * The id given to each SwitchingProvider must equal the case number in SwitchingProvider.get()
     * that builds that type. For example, readerViewModelProvider uses 17, and case 17 constructs
     * ReaderViewModel; a mismatched id would hand back the wrong class through an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.audioBookViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.audioDownloadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.bottomBarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.browseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.decodableReadersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.decodableResourcesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.levelledViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.libraryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loanViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loansViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mediaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.miscViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.offlineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.readerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.searchAndDefineViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.titleRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    /**
     * Builds a new use case on each call. Only case 0 uses it, so every AudioBookViewModelNew gets
     * its own LaunchAudioBookUseCase, while the five repositories and handlers inside it are
     * singletons.
     */
    LaunchAudioBookUseCase createLaunchAudioBookUseCase() {
      return new LaunchAudioBookUseCase(singletonCImpl.audioRepoProvider.get(), singletonCImpl.audioDownloadRepoProvider.get(), singletonCImpl.offlineRepoProvider.get(), singletonCImpl.readerInfoUpdateUseCaseProvider.get(), singletonCImpl.mediaServiceHandlerProvider.get());
    }

    /**
     * Each call wraps the singleton PatronServiceSerializable in a new DecodableRepo. Cases 5 and
     * 6 therefore hold separate repo objects even inside the same ViewModelCImpl.
     */
    DecodableRepo createDecodableRepo() {
      return new DecodableRepo(singletonCImpl.patronServiceProvider.get());
    }

    /**
     * Builds a new SearchHistoryRepo over the shared AppDatabase; only SearchViewModel (case 19)
     * uses it.
     */
    SearchHistoryRepo createSearchHistoryRepo() {
      return new SearchHistoryRepo(singletonCImpl.appDatabaseProvider.get());
    }

    /**
     * Builds a new LevelledRepo over the shared patron service; only case 8 uses it.
     */
    LevelledRepo createLevelledRepo() {
      return new LevelledRepo(singletonCImpl.patronServiceProvider.get());
    }

    /**
     * Builds one view-model type chosen by id. It keeps references to all three enclosing scopes
     * so that cases can reach singleton providers, per-view-model helpers and the saved state
     * handle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dispatches on the id fixed at construction. Each case asks other providers for its
        // inputs at this moment, so a view model requested first triggers creation of any
        // singletons it depends on.
        switch (id) {
          // Draws on seven inputs, six from singleton providers. The LaunchAudioBookUseCase built
          // here receives the same AudioRepo, AudioDownloadRepo, OfflineRepo and
          // MediaServiceHandler instances that this view model receives directly.
          case 0: // com.calveto.android.presentation.audio.two.AudioBookViewModelNew 
          return (T) new AudioBookViewModelNew(singletonCImpl.audioRepoProvider.get(), singletonCImpl.audioDownloadRepoProvider.get(), viewModelCImpl.createLaunchAudioBookUseCase(), singletonCImpl.datastoreSettingsProvider.get(), singletonCImpl.mediaServiceHandlerProvider.get(), singletonCImpl.audiobookDownloadManagerProvider.get(), singletonCImpl.offlineRepoProvider.get());

          case 1: // com.calveto.android.viewmodel.AudioDownloadViewModel 
          return (T) new AudioDownloadViewModel(singletonCImpl.audioDownloadRepoProvider.get());

          case 2: // com.calveto.android.viewmodel.AuthViewModel 
          // GoogleSignInRepository is constructed directly with no arguments, so each
          // AuthViewModel gets its own copy. The Repository is also new per call from
          // createRepository().
          return (T) new AuthViewModel(singletonCImpl.createRepository(), singletonCImpl.offlineRepoProvider.get(), new GoogleSignInRepository(), singletonCImpl.applicationModelProvider.get());

          case 3: // com.calveto.android.viewmodel.BottomBarViewModel 
          // createRepository() is not scoped, so BottomBarViewModel, BrowseViewModel and the other
          // view models built through it each hold a separate Repository over the same singleton
          // services and database.
          return (T) new BottomBarViewModel(singletonCImpl.createRepository());

          case 4: // com.calveto.android.viewmodel.BrowseViewModel 
          return (T) new BrowseViewModel(singletonCImpl.createRepository());

          case 5: // com.calveto.android.viewmodel.junior.DecodableReadersViewModel 
          // The repo is per view model, while GamePreferences is a singleton built from
          // DatabaseModule using the application context.
          return (T) new DecodableReadersViewModel(viewModelCImpl.createDecodableRepo(), singletonCImpl.gamePreferencesProvider.get());

          case 6: // com.calveto.android.viewmodel.junior.DecodableResourcesViewModel 
          // Receives this component's SavedStateHandle, so its constructor can read the values
          // stored in that handle.
          return (T) new DecodableResourcesViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.createDecodableRepo());

          case 7: // com.calveto.android.viewmodel.HomeViewModel 
          // The FCMRepo and Repository are both new objects; their inner services, Persistence and
          // OfflineRepo are the shared singletons.
          return (T) new HomeViewModel(singletonCImpl.createFcmRepo(), singletonCImpl.createRepository());

          case 8: // com.calveto.android.viewmodel.junior.LevelledViewModel 
          return (T) new LevelledViewModel(viewModelCImpl.createLevelledRepo());

          case 9: // com.calveto.android.viewmodel.LibraryViewModel 
          return (T) new LibraryViewModel(singletonCImpl.createRepository(), singletonCImpl.offlineRepoProvider.get(), singletonCImpl.applicationModelProvider.get());

          case 10: // com.calveto.android.viewmodel.LoanViewModel 
          return (T) new LoanViewModel(singletonCImpl.offlineRepoProvider.get());

          case 11: // com.calveto.android.viewmodel.LoansViewModel 
          return (T) new LoansViewModel(singletonCImpl.miscRepoProvider.get());

          case 12: // com.calveto.android.viewmodel.MainViewModel 
          // Gets the AppDatabase directly in addition to a Repository that wraps the same database
          // instance, since appDatabaseProvider is a DoubleCheck singleton.
          return (T) new MainViewModel(singletonCImpl.appDatabaseProvider.get(), singletonCImpl.createRepository(), singletonCImpl.createFcmRepo(), singletonCImpl.datastoreSettingsProvider.get());

          case 13: // com.calveto.android.viewmodel.MediaViewModel 
          // Passes the SavedStateHandle last, after four singletons. The media handler and
          // download manager are the same instances MediaPlaybackService and EplDownloadService
          // receive.
          return (T) new MediaViewModel(singletonCImpl.mediaServiceHandlerProvider.get(), singletonCImpl.datastoreSettingsProvider.get(), singletonCImpl.audiobookDownloadManagerProvider.get(), singletonCImpl.audioDownloadRepoProvider.get(), viewModelCImpl.savedStateHandle);

          case 14: // com.calveto.android.viewmodel.MiscViewModel 
          return (T) new MiscViewModel(singletonCImpl.miscRepoProvider.get());

          case 15: // com.calveto.android.viewmodel.OfflineViewModel 
          return (T) new OfflineViewModel(singletonCImpl.offlineRepoProvider.get());

          case 16: // com.calveto.android.viewmodel.ProfileViewModel 
          // Five inputs; the Repository and FCMRepo are fresh, while Persistence,
          // EPFApplicationModel and OfflineRepo come from singleton providers.
          return (T) new ProfileViewModel(singletonCImpl.createRepository(), singletonCImpl.createFcmRepo(), singletonCImpl.persistenceProvider.get(), singletonCImpl.applicationModelProvider.get(), singletonCImpl.offlineRepoProvider.get());

          case 17: // com.calveto.android.reader.core.ReaderViewModel 
          // Uses this component's SavedStateHandle together with six other inputs. ReaderRepo is
          // fresh per call, built over the singleton NoAuthServiceSerializable.
          return (T) new ReaderViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.appVersionProvider.get(), singletonCImpl.datastoreSettingsProvider.get(), singletonCImpl.applicationModelProvider.get(), singletonCImpl.readerInfoUpdateUseCaseProvider.get(), singletonCImpl.offlineRepoProvider.get(), singletonCImpl.createReaderRepo());

          case 18: // com.calveto.android.reader.wheelers.ui.reader.sheets.SearchAndDefineViewModel 
          // The WebInterface is a singleton, so every SearchAndDefineViewModel and every
          // EPFReaderActivity share one instance.
          return (T) new SearchAndDefineViewModel(singletonCImpl.webInterfaceProvider.get());

          case 19: // com.calveto.android.viewmodel.SearchViewModel 
          return (T) new SearchViewModel(viewModelCImpl.createSearchHistoryRepo(), singletonCImpl.createRepository());

          case 20: // com.calveto.android.viewmodel.TitleRequestViewModel 
          // Like cases 6 and 17, it takes the SavedStateHandle from this component.
          return (T) new TitleRequestViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.miscRepoProvider.get());

          // Reached only with an id outside 0 to 20, meaning initialize() and this switch
          // disagree; AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One instance per ActivityRetainedCBuilder.build(). It owns the retained lifecycle and creates
   * activity and view-model builders that point back to it.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Only the lifecycle provider is set up here; the holder argument is not stored in a field.
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle object a single instance for this retained component, so
      // every getActivityRetainedLifecycle() call returns the same object.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the SwitchingProvider; later calls return the
     * cached one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Supports a single id, 0, for ActivityRetainedLifecycle. Any other id ends in AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The Hilt lifecycle module supplies a new ActivityRetainedLifecycle object here; the
          // DoubleCheck wrapper above ensures this runs once per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Injects the app's Service subclasses. Every field value comes from the singleton component,
   * except the FCMRepo, which is new per injection.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * MediaPlaybackService receives three singletons that share one ExoPlayer: the MediaSession,
     * the notification manager and the service handler.
     */
    @Override
    public void injectService(MediaPlaybackService arg0) {
      injectMediaPlaybackServiceMembers(arg0);
    }

    @Override
    public void injectService(EPLFirebaseMessagingService arg0) {
      // Calls createFcmRepo(), so each EPLFirebaseMessagingService instance holds its own FCMRepo
      // over the shared services and persistence.
      injectFirebaseMessagingService(arg0);
    }

    @Override
    public void injectService(EplDownloadService arg0) {
      injectEplDownloadServiceMembers(arg0);
    }

    /**
     * Sets the session, then the notification manager, then the handler. The first of these, if
     * not yet built, creates the ExoPlayer that the other two then reuse from exoPlayerProvider.
     */
    private MediaPlaybackService injectMediaPlaybackServiceMembers(MediaPlaybackService instance) {
      MediaPlaybackService_MembersInjector.injectMediaSession(instance, singletonCImpl.mediaSessionProvider.get());
      MediaPlaybackService_MembersInjector.injectNotificationManager(instance, singletonCImpl.mediaNotificationManagerProvider.get());
      MediaPlaybackService_MembersInjector.injectServiceHandler(instance, singletonCImpl.mediaServiceHandlerProvider.get());
      return instance;
    }

    private EPLFirebaseMessagingService injectFirebaseMessagingService(
        EPLFirebaseMessagingService instance) {
      EPLFirebaseMessagingService_MembersInjector.injectFcmRepo(instance, singletonCImpl.createFcmRepo());
      return instance;
    }

    /**
     * The DownloadManager given here is the same instance inside AudioDownloadRepo and
     * AudiobookDownloadManager, so the service and the repositories work on one download queue.
     */
    private EplDownloadService injectEplDownloadServiceMembers(EplDownloadService instance) {
      EplDownloadService_MembersInjector.injectDownloadNotificationHelper(instance, singletonCImpl.downloadNotificationHelperProvider.get());
      EplDownloadService_MembersInjector.injectDownloadManager(instance, singletonCImpl.downloadManagerProvider.get());
      EplDownloadService_MembersInjector.injectAudiobookDownloadManager(instance, singletonCImpl.audiobookDownloadManagerProvider.get());
      return instance;
    }
  }

  /**
   * Root of the graph. It stores the nine modules, holds one provider field per binding, and
   * offers create… helpers for types built fresh on every request.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApiModule apiModule;

    private final ApplicationContextModule applicationContextModule;

    private final DatabaseModule databaseModule;

    private final AuthApiModule authApiModule;

    private final TokenApiModule tokenApiModule;

    private final AudioDownloadModule audioDownloadModule;

    private final MediaModule mediaModule;

    private final ReaderModule readerModule;

    private final UseCaseModule useCaseModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Every provider field below is assigned by initialize, initialize2 or initialize3 during
     * construction and never changed afterwards. SwitchingProviders read these fields when get()
     * runs, so none may be read before construction ends.
     */
    Provider<CoroutineDispatcher> coroutineDispatcherProvider;

    Provider<String> authBaseUrlProvider;

    Provider<StethoInterceptor> stethoInterceptorProvider;

    Provider<OkHttpClient> authHttpClientProvider;

    Provider<AuthService> authServiceProvider;

    Provider<String> bookBaseUrlProvider;

    Provider<Persistence> persistenceProvider;

    Provider<BearerTokenInterceptor> bearerTokenInterceptorProvider;

    Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    Provider<Interceptor> loggingInterceptorProvider;

    Provider<OkHttpClient> bearerHttpClientProvider;

    Provider<BearerService> bearerServiceProvider;

    Provider<OkHttpClient> noAuthHttpClientProvider;

    Provider<NoAuthServiceSerializable> noAuthServiceProvider;

    Provider<AppDatabase> appDatabaseProvider;

    Provider<PatronTokenInterceptor> patronTokenInterceptorProvider;

    Provider<OkHttpClient> patronHttpClientProvider;

    Provider<PatronServiceSerializable> patronServiceProvider;

    Provider<AvatarDeleteWorker_AssistedFactory> avatarDeleteWorkerFactoryProvider;

    Provider<AvatarUploadWorker_AssistedFactory> avatarUploadWorkerFactoryProvider;

    Provider<OfflineRepo> offlineRepoProvider;

    Provider<DeleteOfflineBooksWorker_AssistedFactory> deleteOfflineBooksWorkerFactoryProvider;

    Provider<FCMTokenWorker_AssistedFactory> fcmTokenWorkerFactoryProvider;

    Provider<LibraryRemoveWorker_AssistedFactory> libraryRemoveWorkerFactoryProvider;

    Provider<CoroutineScope> coroutineScopeProvider;

    Provider<AudioRepo> audioRepoProvider;

    Provider<NewOfflineAudioSyncLocationWorker_AssistedFactory> newOfflineAudioSyncLocationWorkerFactoryProvider;

    Provider<NewOnlineAudioSyncLocationWorker_AssistedFactory> newOnlineAudioSyncLocationWorkerFactoryProvider;

    Provider<NoteDownloadWorker_AssistedFactory> noteDownloadWorkerFactoryProvider;

    Provider<OldOfflineAudioSyncLocationWorker_AssistedFactory> oldOfflineAudioSyncLocationWorkerFactoryProvider;

    Provider<OldOnlineAudioSyncLocationWorker_AssistedFactory> oldOnlineAudioSyncLocationWorkerFactoryProvider;

    Provider<ReaderSyncLocationWorker_AssistedFactory> readerSyncLocationWorkerFactoryProvider;

    Provider<SyncLibraryWorker_AssistedFactory> syncLibraryWorkerFactoryProvider;

    Provider<DatabaseProvider> databaseProviderProvider;

    Provider<Cache> downloadCacheProvider;

    Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider;

    Provider<DownloadManager> downloadManagerProvider;

    Provider<AudioDownloadRepo> audioDownloadRepoProvider;

    Provider<SyncLoanBooksWorker_AssistedFactory> syncLoanBooksWorkerFactoryProvider;

    Provider<AudioAttributes> audioAttributesProvider;

    Provider<CacheDataSource.Factory> cacheDataSourceFactoryProvider;

    Provider<ExoPlayer> exoPlayerProvider;

    Provider<MediaServiceHandler> mediaServiceHandlerProvider;

    Provider<InAppReviewRepository> inAppReviewRepositoryProvider;

    Provider<WebInterface> webInterfaceProvider;

    Provider<AppSetting> appSettingProvider;

    Provider<Context> applicationContextProvider;

    Provider<EPFApplicationModel> applicationModelProvider;

    Provider<Map<String, String>> defaultHeadersProvider;

    Provider<HeaderProvider> headerProviderProvider;

    Provider<ReaderTokenInterceptor> readerTokenInterceptorProvider;

    Provider<OkHttpClient> tokenOkHttpClientProvider;

    Provider<Gson> gsonProvider;

    Provider<Retrofit> retrofitProvider;

    Provider<ImmersiveReaderService> immersiveReaderServiceProvider;

    Provider<ReaderInfoUpdateUseCase> readerInfoUpdateUseCaseProvider;

    Provider<DatastoreSettings> datastoreSettingsProvider;

    Provider<AudiobookDownloadManager> audiobookDownloadManagerProvider;

    Provider<GamePreferences> gamePreferencesProvider;

    Provider<MiscService> miscServiceProvider;

    Provider<MiscRepo> miscRepoProvider;

    Provider<AppVersion> appVersionProvider;

    Provider<DownloadNotificationHelper> downloadNotificationHelperProvider;

    Provider<MediaSession> mediaSessionProvider;

    Provider<MediaNotificationManager> mediaNotificationManagerProvider;

    /**
     * Module fields are assigned before the three initialize calls. SwitchingProvider cases read
     * singletonCImpl.databaseModule and the other modules later, inside get(), and never during
     * construction.
     */
    SingletonCImpl(ApiModule apiModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        AudioDownloadModule audioDownloadModuleParam, AuthApiModule authApiModuleParam,
        DatabaseModule databaseModuleParam, MediaModule mediaModuleParam,
        ReaderModule readerModuleParam, TokenApiModule tokenApiModuleParam,
        UseCaseModule useCaseModuleParam) {
      this.apiModule = apiModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.databaseModule = databaseModuleParam;
      this.authApiModule = authApiModuleParam;
      this.tokenApiModule = tokenApiModuleParam;
      this.audioDownloadModule = audioDownloadModuleParam;
      this.mediaModule = mediaModuleParam;
      this.readerModule = readerModuleParam;
      this.useCaseModule = useCaseModuleParam;
      // The three initialize steps only assign providers; none calls get(). So no object is
      // created while the component is being constructed, and the order of assignments does not
      // change what get() later returns.
      initialize(apiModuleParam, applicationContextModuleParam, audioDownloadModuleParam, authApiModuleParam, databaseModuleParam, mediaModuleParam, readerModuleParam, tokenApiModuleParam, useCaseModuleParam);
      initialize2(apiModuleParam, applicationContextModuleParam, audioDownloadModuleParam, authApiModuleParam, databaseModuleParam, mediaModuleParam, readerModuleParam, tokenApiModuleParam, useCaseModuleParam);
      initialize3(apiModuleParam, applicationContextModuleParam, audioDownloadModuleParam, authApiModuleParam, databaseModuleParam, mediaModuleParam, readerModuleParam, tokenApiModuleParam, useCaseModuleParam);
    }

    /**
     * Fills the App's worker factory. A new HiltWorkerFactory is built each time this runs.
     */
    @Override
    public void injectApp(App arg0) {
      injectAppMembers(arg0);
    }

    /**
     * Returns a new builder per call; every ServiceCImpl it creates shares this singleton
     * component.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The body is empty, so injecting AudioKillerReceiver sets no fields.
     */
    @Override
    public void injectAudioKillerReceiver(AudioKillerReceiver audioKillerReceiver) {
    }

    /**
     * Returns an empty set, so Hilt receives no value for this option from the graph.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a builder that creates a new ActivityRetainedCImpl under this component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Exposes the singleton Persistence; repeated calls return the same DoubleCheck-cached
     * instance.
     */
    @Override
    public Persistence getPersistence() {
      return persistenceProvider.get();
    }

    /**
     * Exposes the one CoroutineScope from DatabaseModule, the same scope given to AudioRepo,
     * MediaServiceHandler and AudiobookDownloadManager.
     */
    @Override
    public CoroutineScope getCoroutineScope() {
      return coroutineScopeProvider.get();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final AudioDownloadModule audioDownloadModuleParam, final AuthApiModule authApiModuleParam,
        final DatabaseModule databaseModuleParam, final MediaModule mediaModuleParam,
        final ReaderModule readerModuleParam, final TokenApiModule tokenApiModuleParam,
        final UseCaseModule useCaseModuleParam) {
      // DoubleCheck providers create their value at most once per SingletonCImpl, using locking so
      // concurrent first calls still produce one instance. The number passed in each line selects
      // the case in SwitchingProvider.get().
      this.coroutineDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 1));
      this.authBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 3));
      this.stethoInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<StethoInterceptor>(singletonCImpl, 5));
      this.authHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.authServiceProvider = DoubleCheck.provider(new SwitchingProvider<AuthService>(singletonCImpl, 2));
      this.bookBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 7));
      this.persistenceProvider = DoubleCheck.provider(new SwitchingProvider<Persistence>(singletonCImpl, 10));
      this.bearerTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<BearerTokenInterceptor>(singletonCImpl, 9));
      this.tokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<TokenAuthenticator>(singletonCImpl, 11));
      this.loggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 12));
      this.bearerHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 8));
      this.bearerServiceProvider = DoubleCheck.provider(new SwitchingProvider<BearerService>(singletonCImpl, 6));
      this.noAuthHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 14));
      this.noAuthServiceProvider = DoubleCheck.provider(new SwitchingProvider<NoAuthServiceSerializable>(singletonCImpl, 13));
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 18));
      this.patronTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<PatronTokenInterceptor>(singletonCImpl, 17));
      this.patronHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 16));
      this.patronServiceProvider = DoubleCheck.provider(new SwitchingProvider<PatronServiceSerializable>(singletonCImpl, 15));
      // Worker factories use SingleCheck, which caches the first value without locking. Concurrent
      // first calls could create more than one factory, but each holds no state of its own and
      // builds its dependencies only when create() runs.
      this.avatarDeleteWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<AvatarDeleteWorker_AssistedFactory>(singletonCImpl, 0));
      this.avatarUploadWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<AvatarUploadWorker_AssistedFactory>(singletonCImpl, 19));
      this.offlineRepoProvider = DoubleCheck.provider(new SwitchingProvider<OfflineRepo>(singletonCImpl, 21));
      this.deleteOfflineBooksWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<DeleteOfflineBooksWorker_AssistedFactory>(singletonCImpl, 20));
      this.fcmTokenWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<FCMTokenWorker_AssistedFactory>(singletonCImpl, 22));
      this.libraryRemoveWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<LibraryRemoveWorker_AssistedFactory>(singletonCImpl, 23));
      this.coroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 26));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApiModule apiModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final AudioDownloadModule audioDownloadModuleParam, final AuthApiModule authApiModuleParam,
        final DatabaseModule databaseModuleParam, final MediaModule mediaModuleParam,
        final ReaderModule readerModuleParam, final TokenApiModule tokenApiModuleParam,
        final UseCaseModule useCaseModuleParam) {
      // Continues the same assignments. Each field's number still must match the case that builds
      // its type, for example 39 for MediaServiceHandler.
      this.audioRepoProvider = DoubleCheck.provider(new SwitchingProvider<AudioRepo>(singletonCImpl, 25));
      this.newOfflineAudioSyncLocationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<NewOfflineAudioSyncLocationWorker_AssistedFactory>(singletonCImpl, 24));
      this.newOnlineAudioSyncLocationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<NewOnlineAudioSyncLocationWorker_AssistedFactory>(singletonCImpl, 27));
      this.noteDownloadWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<NoteDownloadWorker_AssistedFactory>(singletonCImpl, 28));
      this.oldOfflineAudioSyncLocationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<OldOfflineAudioSyncLocationWorker_AssistedFactory>(singletonCImpl, 29));
      this.oldOnlineAudioSyncLocationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<OldOnlineAudioSyncLocationWorker_AssistedFactory>(singletonCImpl, 30));
      this.readerSyncLocationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<ReaderSyncLocationWorker_AssistedFactory>(singletonCImpl, 31));
      this.syncLibraryWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<SyncLibraryWorker_AssistedFactory>(singletonCImpl, 32));
      this.databaseProviderProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseProvider>(singletonCImpl, 36));
      this.downloadCacheProvider = DoubleCheck.provider(new SwitchingProvider<Cache>(singletonCImpl, 37));
      this.okHttpDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpDataSource.Factory>(singletonCImpl, 38));
      this.downloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<DownloadManager>(singletonCImpl, 35));
      this.audioDownloadRepoProvider = DoubleCheck.provider(new SwitchingProvider<AudioDownloadRepo>(singletonCImpl, 34));
      this.syncLoanBooksWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<SyncLoanBooksWorker_AssistedFactory>(singletonCImpl, 33));
      this.audioAttributesProvider = DoubleCheck.provider(new SwitchingProvider<AudioAttributes>(singletonCImpl, 41));
      this.cacheDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<CacheDataSource.Factory>(singletonCImpl, 42));
      this.exoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayer>(singletonCImpl, 40));
      this.mediaServiceHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MediaServiceHandler>(singletonCImpl, 39));
      this.inAppReviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InAppReviewRepository>(singletonCImpl, 43));
      this.webInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<WebInterface>(singletonCImpl, 44));
      this.appSettingProvider = DoubleCheck.provider(new SwitchingProvider<AppSetting>(singletonCImpl, 45));
      this.applicationContextProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonCImpl, 46));
      this.applicationModelProvider = DoubleCheck.provider(new SwitchingProvider<EPFApplicationModel>(singletonCImpl, 48));
      this.defaultHeadersProvider = DoubleCheck.provider(new SwitchingProvider<Map<String, String>>(singletonCImpl, 47));
      this.headerProviderProvider = DoubleCheck.provider(new SwitchingProvider<HeaderProvider>(singletonCImpl, 53));
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final ApiModule apiModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final AudioDownloadModule audioDownloadModuleParam, final AuthApiModule authApiModuleParam,
        final DatabaseModule databaseModuleParam, final MediaModule mediaModuleParam,
        final ReaderModule readerModuleParam, final TokenApiModule tokenApiModuleParam,
        final UseCaseModule useCaseModuleParam) {
      // Final group of assignments. After this returns, every provider field is non-null and safe
      // to read from any SwitchingProvider case.
      this.readerTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ReaderTokenInterceptor>(singletonCImpl, 52));
      this.tokenOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 51));
      this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 54));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 50));
      this.immersiveReaderServiceProvider = DoubleCheck.provider(new SwitchingProvider<ImmersiveReaderService>(singletonCImpl, 49));
      this.readerInfoUpdateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ReaderInfoUpdateUseCase>(singletonCImpl, 55));
      this.datastoreSettingsProvider = DoubleCheck.provider(new SwitchingProvider<DatastoreSettings>(singletonCImpl, 56));
      this.audiobookDownloadManagerProvider = DoubleCheck.provider(new SwitchingProvider<AudiobookDownloadManager>(singletonCImpl, 57));
      this.gamePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<GamePreferences>(singletonCImpl, 58));
      this.miscServiceProvider = DoubleCheck.provider(new SwitchingProvider<MiscService>(singletonCImpl, 60));
      this.miscRepoProvider = DoubleCheck.provider(new SwitchingProvider<MiscRepo>(singletonCImpl, 59));
      this.appVersionProvider = DoubleCheck.provider(new SwitchingProvider<AppVersion>(singletonCImpl, 61));
      this.downloadNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<DownloadNotificationHelper>(singletonCImpl, 62));
      this.mediaSessionProvider = DoubleCheck.provider(new SwitchingProvider<MediaSession>(singletonCImpl, 63));
      this.mediaNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<MediaNotificationManager>(singletonCImpl, 64));
    }

    /**
     * createHiltWorkerFactory() builds the worker map here, so the App holds one factory whose map
     * captures the singleton SingleCheck providers.
     */
    private App injectAppMembers(App instance) {
      App_MembersInjector.injectWorkerFactory(instance, createHiltWorkerFactory());
      return instance;
    }

    /**
     * Not scoped: each call constructs a new Repository. Its seven inputs are all DoubleCheck
     * singletons, so separate Repository objects still share services, persistence and the
     * database.
     */
    Repository createRepository() {
      return new Repository(coroutineDispatcherProvider.get(), authServiceProvider.get(), bearerServiceProvider.get(), noAuthServiceProvider.get(), patronServiceProvider.get(), persistenceProvider.get(), appDatabaseProvider.get());
    }

    /**
     * Called by cases 47 and 53, so the default headers map and the HeaderProvider are built from
     * two different HeaderProviderImpl objects over the same EPFApplicationModel.
     */
    HeaderProviderImpl createHeaderProviderImpl() {
      return new HeaderProviderImpl(applicationModelProvider.get());
    }

    /**
     * New on each call, over two singleton services, Persistence and OfflineRepo. Used by view
     * models, the messaging service and FCMTokenWorker.
     */
    FCMRepo createFcmRepo() {
      return new FCMRepo(patronServiceProvider.get(), noAuthServiceProvider.get(), persistenceProvider.get(), offlineRepoProvider.get());
    }

    /**
     * New on each call over the singleton NoAuthServiceSerializable; used by ReaderViewModel and
     * ReaderSyncLocationWorker.
     */
    ReaderRepo createReaderRepo() {
      return new ReaderRepo(noAuthServiceProvider.get());
    }

    /**
     * Wraps the worker map in Hilt's worker factory; the map is rebuilt on every call.
     */
    HiltWorkerFactory createHiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(createWorkerFactoryMap());
    }

    // Worker class name to its assisted factory provider
    Map createWorkerFactoryMap() {
      // Keys are fully qualified class names written as strings, so renaming or moving a worker
      // class requires editing the matching key. buildOrThrow rejects duplicate keys with
      // IllegalArgumentException, and 13 matches the entries listed.
      return ImmutableMap.builderWithExpectedSize(13).put("com.calveto.android.worker.AvatarDeleteWorker", avatarDeleteWorkerFactoryProvider).put("com.calveto.android.worker.AvatarUploadWorker", avatarUploadWorkerFactoryProvider).put("com.calveto.android.worker.DeleteOfflineBooksWorker", deleteOfflineBooksWorkerFactoryProvider).put("com.calveto.android.worker.FCMTokenWorker", fcmTokenWorkerFactoryProvider).put("com.calveto.android.worker.LibraryRemoveWorker", libraryRemoveWorkerFactoryProvider).put("com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker", newOfflineAudioSyncLocationWorkerFactoryProvider).put("com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker", newOnlineAudioSyncLocationWorkerFactoryProvider).put("com.calveto.android.worker.NoteDownloadWorker", noteDownloadWorkerFactoryProvider).put("com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker", oldOfflineAudioSyncLocationWorkerFactoryProvider).put("com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker", oldOnlineAudioSyncLocationWorkerFactoryProvider).put("com.calveto.android.worker.ReaderSyncLocationWorker", readerSyncLocationWorkerFactoryProvider).put("com.calveto.android.worker.SyncLibraryWorker", syncLibraryWorkerFactoryProvider).put("com.calveto.android.worker.SyncLoanBooksWorker", syncLoanBooksWorkerFactoryProvider).buildOrThrow();
    }

    /**
     * Builds singleton-scoped objects by id, 0 to 64. It holds only the component reference and
     * the id, so the DoubleCheck or SingleCheck wrapper around it is what keeps each result.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case pulls inputs through other provider fields, so the first request for a deep
        // type creates its whole chain. For example, asking for id 6 builds the book base URL (7),
        // then the bearer client (8), which needs Stetho (5), the token interceptor (9) with
        // Persistence (10), the authenticator (11) and logging (12).
        switch (id) {
          // Returns a factory, not a worker. The Repository is created inside create(), so every
          // AvatarDeleteWorker gets its own Repository.
          case 0: // com.calveto.android.worker.AvatarDeleteWorker_AssistedFactory 
          return (T) new AvatarDeleteWorker_AssistedFactory() {
            @Override
            public AvatarDeleteWorker create(Context appContext, WorkerParameters params) {
              return new AvatarDeleteWorker(appContext, params, singletonCImpl.createRepository());
            }
          };

          // Supplies the dispatcher from DatabaseModule. It is a singleton, and Repository
          // receives it on every createRepository() call.
          case 1: // kotlinx.coroutines.CoroutineDispatcher 
          return (T) DatabaseModule_ProvideCoroutineDispatcherFactory.proxyProvideCoroutineDispatcher(singletonCImpl.databaseModule);

          // Built on authHttpClientProvider rather than the bearer client. TokenAuthenticator
          // (case 11) depends on this service, so this choice keeps the bearer client and its
          // authenticator out of AuthService's own chain.
          case 2: // com.calveto.android.data.remote.AuthService 
          return (T) AuthApiModule_ProvideAuthServiceFactory.proxyProvideAuthService(singletonCImpl.authApiModule, singletonCImpl.authBaseUrlProvider.get(), singletonCImpl.authHttpClientProvider.get());

          // Base URL for AuthService. Two String providers exist (ids 3 and 7), and each field
          // keeps its own value.
          case 3: // java.lang.String 
          return (T) NetworkModule_ProvideAuthBaseUrlFactory.provideAuthBaseUrl();

          // The auth client takes only the Stetho interceptor, unlike the bearer, no-auth, patron
          // and reader clients, which also take the logging interceptor.
          case 4: // okhttp3.OkHttpClient 
          return (T) AuthApiModule_ProvideAuthHttpClientFactory.proxyProvideAuthHttpClient(singletonCImpl.authApiModule, singletonCImpl.stethoInterceptorProvider.get());

          // One Stetho interceptor instance is shared by all five OkHttpClient providers (ids 4,
          // 8, 14, 16 and 51).
          case 5: // com.facebook.stetho.okhttp3.StethoInterceptor 
          return (T) ApiModule_ProvideStethoInterceptorFactory.proxyProvideStethoInterceptor(singletonCImpl.apiModule);

          // Uses the book base URL (id 7), which is also used by the patron service, the reader
          // Retrofit and the application model.
          case 6: // com.calveto.android.data.remote.BearerService 
          return (T) TokenApiModule_ProvideBearerServiceFactory.provideBearerService(singletonCImpl.tokenApiModule, singletonCImpl.bookBaseUrlProvider.get(), singletonCImpl.bearerHttpClientProvider.get());

          case 7: // java.lang.String 
          return (T) NetworkModule_ProvideBookBaseUrlFactory.provideBookBaseUrl();

          // The only client that takes a TokenAuthenticator. Its inputs are passed in the order
          // Stetho, bearer token interceptor, authenticator and logging interceptor.
          case 8: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideBearerHttpClientFactory.provideBearerHttpClient(singletonCImpl.stethoInterceptorProvider.get(), singletonCImpl.bearerTokenInterceptorProvider.get(), singletonCImpl.tokenAuthenticatorProvider.get(), singletonCImpl.loggingInterceptorProvider.get());

          // Reads tokens through the singleton Persistence, the same instance TokenAuthenticator
          // and Repository receive.
          case 9: // com.calveto.android.data.remote.interceptor.BearerTokenInterceptor 
          return (T) new BearerTokenInterceptor(singletonCImpl.persistenceProvider.get());

          // Gets the Context straight from applicationContextModule rather than from
          // applicationContextProvider (id 46), which routes the same module context through
          // ReaderModule.
          case 10: // com.calveto.android.data.persistent.Persistence 
          return (T) DatabaseModule_ProvidePersistenceFactory.proxyProvidePersistence(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Depends on Persistence and AuthService. Neither of these depends on the bearer client,
          // so building the authenticator cannot loop back to case 8.
          case 11: // com.calveto.android.data.remote.interceptor.TokenAuthenticator 
          return (T) new TokenAuthenticator(singletonCImpl.persistenceProvider.get(), singletonCImpl.authServiceProvider.get());

          case 12: // okhttp3.Interceptor 
          return (T) NetworkModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor();

          // Built on the no-auth client (id 14). That same client also feeds the media download
          // data source (id 38).
          case 13: // com.calveto.android.data.remote.NoAuthServiceSerializable 
          return (T) AuthApiModule_ProvideNoAuthServiceFactory.proxyProvideNoAuthService(singletonCImpl.authApiModule, singletonCImpl.noAuthHttpClientProvider.get());

          // Takes Stetho and the logging interceptor only, with no token handling.
          case 14: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideNoAuthHttpClientFactory.provideNoAuthHttpClient(singletonCImpl.stethoInterceptorProvider.get(), singletonCImpl.loggingInterceptorProvider.get());

          case 15: // com.calveto.android.data.remote.PatronServiceSerializable 
          return (T) TokenApiModule_ProvidePatronServiceSerializableFactory.providePatronServiceSerializable(singletonCImpl.tokenApiModule, singletonCImpl.bookBaseUrlProvider.get(), singletonCImpl.patronHttpClientProvider.get());

          // Uses the patron token interceptor, which reads the database, and is also the client
          // behind MiscService (id 60).
          case 16: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvidePatronHttpClientFactory.providePatronHttpClient(singletonCImpl.stethoInterceptorProvider.get(), singletonCImpl.patronTokenInterceptorProvider.get(), singletonCImpl.loggingInterceptorProvider.get());

          // Depends on AppDatabase, not on Persistence, unlike BearerTokenInterceptor.
          case 17: // com.calveto.android.data.remote.interceptor.PatronTokenInterceptor 
          return (T) new PatronTokenInterceptor(singletonCImpl.appDatabaseProvider.get());

          // One AppDatabase per component, shared by repositories, interceptors, workers and view
          // models through appDatabaseProvider.
          case 18: // com.calveto.android.data.local.AppDatabase 
          return (T) DatabaseModule_ProvideDatabaseFactory.proxyProvideDatabase(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.calveto.android.worker.AvatarUploadWorker_AssistedFactory 
          return (T) new AvatarUploadWorker_AssistedFactory() {
            @Override
            public AvatarUploadWorker create(Context appContext, WorkerParameters params) {
              return new AvatarUploadWorker(appContext, params, singletonCImpl.createRepository());
            }
          };

          // The OfflineRepo is requested inside create(), but it is a DoubleCheck singleton, so
          // every DeleteOfflineBooksWorker gets the same one.
          case 20: // com.calveto.android.worker.DeleteOfflineBooksWorker_AssistedFactory 
          return (T) new DeleteOfflineBooksWorker_AssistedFactory() {
            @Override
            public DeleteOfflineBooksWorker create(Context appContext, WorkerParameters params) {
              return new DeleteOfflineBooksWorker(appContext, params, singletonCImpl.offlineRepoProvider.get());
            }
          };

          // The single OfflineRepo instance, used by many workers, view models, FCMRepo and the
          // reader use case.
          case 21: // com.calveto.android.model.repository.OfflineRepo 
          return (T) new OfflineRepo(singletonCImpl.appDatabaseProvider.get());

          // Each FCMTokenWorker gets a fresh FCMRepo plus the shared OfflineRepo, which FCMRepo
          // also holds internally.
          case 22: // com.calveto.android.worker.FCMTokenWorker_AssistedFactory 
          return (T) new FCMTokenWorker_AssistedFactory() {
            @Override
            public FCMTokenWorker create(Context appContext, WorkerParameters params) {
              return new FCMTokenWorker(appContext, params, singletonCImpl.createFcmRepo(), singletonCImpl.offlineRepoProvider.get());
            }
          };

          case 23: // com.calveto.android.worker.LibraryRemoveWorker_AssistedFactory 
          return (T) new LibraryRemoveWorker_AssistedFactory() {
            @Override
            public LibraryRemoveWorker create(Context appContext, WorkerParameters params) {
              return new LibraryRemoveWorker(appContext, params, singletonCImpl.offlineRepoProvider.get());
            }
          };

          // The new and old offline audio sync factories (ids 24 and 29) both hand the shared
          // AudioRepo to their workers; the online variants (27 and 30) also add OfflineRepo.
          case 24: // com.calveto.android.worker.audio.NewOfflineAudioSyncLocationWorker_AssistedFactory 
          return (T) new NewOfflineAudioSyncLocationWorker_AssistedFactory() {
            @Override
            public NewOfflineAudioSyncLocationWorker create(Context appContext, WorkerParameters params) {
              return new NewOfflineAudioSyncLocationWorker(appContext, params, singletonCImpl.audioRepoProvider.get());
            }
          };

          // AudioRepo takes the shared CoroutineScope (id 26), so work it starts in that scope is
          // not tied to any screen's lifecycle.
          case 25: // com.calveto.android.model.repository.AudioRepo 
          return (T) new AudioRepo(singletonCImpl.noAuthServiceProvider.get(), singletonCImpl.appDatabaseProvider.get(), singletonCImpl.coroutineScopeProvider.get());

          // The scope comes from DatabaseModule and is kept by DoubleCheck, so all its consumers
          // see one scope object.
          case 26: // CoroutineScope 
          return (T) DatabaseModule_ProvideCoroutineScopeFactory.proxyProvideCoroutineScope(singletonCImpl.databaseModule);

          case 27: // com.calveto.android.worker.audio.NewOnlineAudioSyncLocationWorker_AssistedFactory 
          return (T) new NewOnlineAudioSyncLocationWorker_AssistedFactory() {
            @Override
            public NewOnlineAudioSyncLocationWorker create(Context appContext, WorkerParameters params) {
              return new NewOnlineAudioSyncLocationWorker(appContext, params, singletonCImpl.audioRepoProvider.get(), singletonCImpl.offlineRepoProvider.get());
            }
          };

          // The only worker built with just its context and parameters; nothing from the graph is
          // passed in.
          case 28: // com.calveto.android.worker.NoteDownloadWorker_AssistedFactory 
          return (T) new NoteDownloadWorker_AssistedFactory() {
            @Override
            public NoteDownloadWorker create(Context appContext, WorkerParameters params) {
              return new NoteDownloadWorker(appContext, params);
            }
          };

          case 29: // com.calveto.android.worker.audio.OldOfflineAudioSyncLocationWorker_AssistedFactory 
          return (T) new OldOfflineAudioSyncLocationWorker_AssistedFactory() {
            @Override
            public OldOfflineAudioSyncLocationWorker create(Context appContext, WorkerParameters params) {
              return new OldOfflineAudioSyncLocationWorker(appContext, params, singletonCImpl.audioRepoProvider.get());
            }
          };

          case 30: // com.calveto.android.worker.audio.OldOnlineAudioSyncLocationWorker_AssistedFactory 
          return (T) new OldOnlineAudioSyncLocationWorker_AssistedFactory() {
            @Override
            public OldOnlineAudioSyncLocationWorker create(Context appContext, WorkerParameters params) {
              return new OldOnlineAudioSyncLocationWorker(appContext, params, singletonCImpl.audioRepoProvider.get(), singletonCImpl.offlineRepoProvider.get());
            }
          };

          // Each ReaderSyncLocationWorker gets a new ReaderRepo and the shared OfflineRepo.
          case 31: // com.calveto.android.worker.ReaderSyncLocationWorker_AssistedFactory 
          return (T) new ReaderSyncLocationWorker_AssistedFactory() {
            @Override
            public ReaderSyncLocationWorker create(Context appContext, WorkerParameters params) {
              return new ReaderSyncLocationWorker(appContext, params, singletonCImpl.createReaderRepo(), singletonCImpl.offlineRepoProvider.get());
            }
          };

          // Every SyncLibraryWorker gets a new Repository and the shared OfflineRepo.
          case 32: // com.calveto.android.worker.SyncLibraryWorker_AssistedFactory 
          return (T) new SyncLibraryWorker_AssistedFactory() {
            @Override
            public SyncLibraryWorker create(Context appContext, WorkerParameters params) {
              return new SyncLibraryWorker(appContext, params, singletonCImpl.offlineRepoProvider.get(), singletonCImpl.createRepository());
            }
          };

          // Takes the most inputs of any worker: three singleton repositories and a fresh
          // Repository built when create() runs.
          case 33: // com.calveto.android.worker.SyncLoanBooksWorker_AssistedFactory 
          return (T) new SyncLoanBooksWorker_AssistedFactory() {
            @Override
            public SyncLoanBooksWorker create(Context appContext, WorkerParameters params) {
              return new SyncLoanBooksWorker(appContext, params, singletonCImpl.offlineRepoProvider.get(), singletonCImpl.audioRepoProvider.get(), singletonCImpl.audioDownloadRepoProvider.get(), singletonCImpl.createRepository());
            }
          };

          // Wraps the shared AppDatabase and the single DownloadManager (id 35).
          case 34: // com.calveto.android.model.repository.AudioDownloadRepo 
          return (T) new AudioDownloadRepo(singletonCImpl.appDatabaseProvider.get(), singletonCImpl.downloadManagerProvider.get());

          // Needs the Media3 database provider (36), the download cache (37) and the OkHttp data
          // source factory (38). The cache also takes the database provider, and DoubleCheck
          // ensures both receive the same instance.
          case 35: // androidx.media3.exoplayer.offline.DownloadManager 
          return (T) AudioDownloadModule_ProvideDownloadManagerFactory.proxyProvideDownloadManager(singletonCImpl.audioDownloadModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.databaseProviderProvider.get(), singletonCImpl.downloadCacheProvider.get(), singletonCImpl.okHttpDataSourceFactoryProvider.get());

          // One DatabaseProvider, shared by the DownloadManager and the download cache.
          case 36: // androidx.media3.database.DatabaseProvider 
          return (T) AudioDownloadModule_ProvideDatabaseProviderFactory.proxyProvideDatabaseProvider(singletonCImpl.audioDownloadModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The same Cache instance also feeds CacheDataSource.Factory (id 42), so the ExoPlayer
          // and the DownloadManager share one cache.
          case 37: // androidx.media3.datasource.cache.Cache 
          return (T) AudioDownloadModule_ProvideDownloadCacheFactory.proxyProvideDownloadCache(singletonCImpl.audioDownloadModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.databaseProviderProvider.get());

          // Downloads go through the no-auth OkHttpClient, which carries only Stetho and logging
          // interceptors.
          case 38: // androidx.media3.datasource.okhttp.OkHttpDataSource.Factory 
          return (T) AudioDownloadModule_ProvideOkHttpDataSourceFactoryFactory.proxyProvideOkHttpDataSourceFactory(singletonCImpl.audioDownloadModule, singletonCImpl.noAuthHttpClientProvider.get());

          // Asking for the handler first builds the ExoPlayer (40) and its audio attributes (41)
          // and cache data source factory (42), unless another provider already did.
          case 39: // com.calveto.android.service.MediaServiceHandler 
          return (T) MediaModule_ProvideServiceHandlerFactory.provideServiceHandler(singletonCImpl.mediaModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.exoPlayerProvider.get(), singletonCImpl.coroutineScopeProvider.get());

          // The single ExoPlayer, shared by MediaServiceHandler, MediaSession and
          // MediaNotificationManager.
          case 40: // androidx.media3.exoplayer.ExoPlayer 
          return (T) MediaModule_ProvidePlayerFactory.providePlayer(singletonCImpl.mediaModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.audioAttributesProvider.get(), singletonCImpl.cacheDataSourceFactoryProvider.get());

          case 41: // androidx.media3.common.AudioAttributes 
          return (T) MediaModule_ProvideAudioAttributesFactory.provideAudioAttributes(singletonCImpl.mediaModule);

          // Builds a CacheDataSource.Factory over the shared download cache; the Context is passed
          // after the cache.
          case 42: // androidx.media3.datasource.cache.CacheDataSource.Factory 
          return (T) AudioDownloadModule_ProvideDatasourceFactoryFactory.provideDatasourceFactory(singletonCImpl.audioDownloadModule, singletonCImpl.downloadCacheProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.calveto.android.reader.wheelers.inappreview.InAppReviewRepository 
          return (T) InAppReviewModule_ProvideInAppReviewRepositoryFactory.provideInAppReviewRepository();

          case 44: // com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface 
          return (T) WebModule_ProvideWebInterfaceFactory.provideWebInterface();

          case 45: // com.calveto.android.reader.wheelers.util.AppSetting 
          return (T) ReaderModule_ProvideAppSettingFactory.provideAppSetting(singletonCImpl.readerModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // This Context is used by reader-related objects such as EPFApplicationModel,
          // ImmersiveReader and ReaderPresenter.
          case 46: // android.content.Context 
          return (T) ReaderModule_ProvideApplicationContextFactory.provideApplicationContext(singletonCImpl.readerModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Built from a new HeaderProviderImpl, then cached, so later changes seen through a
          // newer HeaderProviderImpl do not rebuild this map.
          case 47: // java.util.Map 
          return (T) ReaderModule_ProvideDefaultHeadersFactory.provideDefaultHeaders(singletonCImpl.readerModule, singletonCImpl.createHeaderProviderImpl());

          // Depends on the ReaderModule context (46) and the book base URL (7), and is read by
          // many reader objects and several view models.
          case 48: // com.calveto.android.reader.EPFApplicationModel 
          return (T) ReaderModule_ProvideApplicationModelFactory.provideApplicationModel(singletonCImpl.readerModule, singletonCImpl.applicationContextProvider.get(), singletonCImpl.bookBaseUrlProvider.get());

          // The service rests on the reader Retrofit (50), so its first get() builds the reader
          // client, the token interceptor, the header provider and Gson.
          case 49: // com.calveto.android.reader.wheelers.immersivereader.service.ImmersiveReaderService 
          return (T) TokenApiModule_ProvidesAzureTokenServiceFactory.providesAzureTokenService(singletonCImpl.tokenApiModule, singletonCImpl.retrofitProvider.get());

          case 50: // retrofit2.Retrofit 
          // Combines the book base URL, the reader OkHttpClient (51) and the Gson instance (54).
          return (T) TokenApiModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.tokenApiModule, singletonCImpl.bookBaseUrlProvider.get(), singletonCImpl.tokenOkHttpClientProvider.get(), singletonCImpl.gsonProvider.get());

          // The fifth distinct OkHttpClient, using the reader token interceptor in place of the
          // bearer or patron one.
          case 51: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideReaderHttpClientFactory.provideReaderHttpClient(singletonCImpl.stethoInterceptorProvider.get(), singletonCImpl.readerTokenInterceptorProvider.get(), singletonCImpl.loggingInterceptorProvider.get());

          case 52: // com.calveto.android.reader.core.ReaderTokenInterceptor 
          return (T) ReaderModule_ProvideTokenInterceptorFactory.provideTokenInterceptor(singletonCImpl.readerModule, singletonCImpl.headerProviderProvider.get());

          // Gets its own HeaderProviderImpl, separate from the one used for the default headers
          // map, though both read the same EPFApplicationModel.
          case 53: // com.calveto.android.reader.wheelers.util.HeaderProvider 
          return (T) ReaderModule_HeaderProviderFactory.headerProvider(singletonCImpl.readerModule, singletonCImpl.createHeaderProviderImpl());

          case 54: // com.google.gson.Gson 
          return (T) TokenApiModule_ProvideGsonFactory.provideGson(singletonCImpl.tokenApiModule);

          // Scoped by DoubleCheck, so the Repository created for it here is built once and kept
          // inside the single use case.
          case 55: // com.calveto.android.model.repository.ReaderInfoUpdateUseCase 
          return (T) UseCaseModule_ProvideReaderInfoUpdateUseCaseFactory.provideReaderInfoUpdateUseCase(singletonCImpl.useCaseModule, singletonCImpl.createRepository(), singletonCImpl.offlineRepoProvider.get());

          case 56: // com.calveto.android.data.datastore.DatastoreSettings 
          return (T) DatabaseModule_ProvideDatastoreSettingsFactory.provideDatastoreSettings(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Depends on AudioRepo, the shared DownloadManager and the shared CoroutineScope, and is
          // itself a singleton given to view models and EplDownloadService.
          case 57: // com.calveto.android.model.audiodownload.AudiobookDownloadManager 
          return (T) AudioDownloadModule_ProvideAudiobookDownloadManagerFactory.provideAudiobookDownloadManager(singletonCImpl.audioDownloadModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.audioRepoProvider.get(), singletonCImpl.downloadManagerProvider.get(), singletonCImpl.coroutineScopeProvider.get());

          case 58: // com.calveto.android.data.persistent.GamePreferences 
          return (T) DatabaseModule_ProvideGamePreferencesFactory.provideGamePreferences(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 59: // com.calveto.android.model.repository.MiscRepo 
          return (T) new MiscRepo(singletonCImpl.miscServiceProvider.get());

          // MiscService is built on the patron client, which carries the patron token interceptor.
          case 60: // com.calveto.android.data.remote.MiscService 
          return (T) AuthApiModule_ProvideFeedbackServiceFactory.provideFeedbackService(singletonCImpl.authApiModule, singletonCImpl.patronHttpClientProvider.get());

          case 61: // com.calveto.android.reader.util.app.AppVersion 
          return (T) ApiModule_ProvideAppVersionFactory.provideAppVersion(singletonCImpl.apiModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 62: // androidx.media3.exoplayer.offline.DownloadNotificationHelper 
          return (T) AudioDownloadModule_ProvideDownloadNotificationHelperFactory.provideDownloadNotificationHelper(singletonCImpl.audioDownloadModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The session and the notification manager (case 64) both wrap exoPlayerProvider's
          // single player.
          case 63: // androidx.media3.session.MediaSession 
          return (T) MediaModule_ProvideMediaSessionFactory.provideMediaSession(singletonCImpl.mediaModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.exoPlayerProvider.get());

          case 64: // com.calveto.android.service.notification.MediaNotificationManager 
          return (T) MediaModule_ProvideNotificationManagerFactory.provideNotificationManager(singletonCImpl.mediaModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.exoPlayerProvider.get());

          // Any id not listed from 0 to 64 means a provider field was given a number this switch
          // does not handle; AssertionError reports that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
