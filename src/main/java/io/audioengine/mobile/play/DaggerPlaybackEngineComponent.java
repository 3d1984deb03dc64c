/*
 * Wires the playback engine's object graph. The builder gathers module instances, and initialize
 * turns each module factory into a Provider chained to the providers it depends on. The two inject
 * methods then copy those providers' values into a PlaybackEngine or FindawayMediaPlayer. Most
 * providers are wrapped in DoubleCheck, so each such value is created on the first get() and then
 * reused for the life of this component. The component must be built before anything calls inject,
 * and FindawayMediaPlayer's constructor calls inject on itself.
 */
package io.audioengine.mobile.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.audioengine.AudioEngineService;
import io.audioengine.CoreEngineModule;
import io.audioengine.CoreEngineModule_ProvideLogLevelFactory;
import io.audioengine.CoreEngineModule_ProvideSessionProviderFactory;
import io.audioengine.NetworkModule;
import io.audioengine.NetworkModule_ProvideAudioEngineServiceFactory;
import io.audioengine.NetworkModule_ProvideExecutorFactory;
import io.audioengine.NetworkModule_ProvideOkHttpClientFactory;
import io.audioengine.NetworkModule_ProvideRetrofitFactory;
import io.audioengine.ParsingModule;
import io.audioengine.ParsingModule_ProvideAudioEngineTypeAdapterFactoryFactory;
import io.audioengine.ParsingModule_ProvideGsonBuilderFactory;
import io.audioengine.ParsingModule_ProvideGsonFactory;
import io.audioengine.RxBus_Factory;
import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;
import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.ApplicationModule_ProvideContextFactory;
import io.audioengine.mobile.persistence.ApplicationModule_ProvideSharedPreferencesFactory;
import io.audioengine.mobile.persistence.PersistenceEngine;
import io.audioengine.mobile.persistence.PersistenceEngineModule;
import io.audioengine.mobile.persistence.PersistenceEngineModule_ProvidesPersistenceEngineFactory;
import io.audioengine.mobile.persistence.db.DatabaseModule;
import io.audioengine.model.util.AudioEngineTypeAdapterFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerPlaybackEngineComponent implements PlaybackEngineComponent {
    /**
     * Providers wrapped in DoubleCheck below hold one shared instance, while the session and log
     * level providers are unwrapped and call their module method on every get().
     */
    private Provider<Context> provideContextProvider;
    private Provider<AudioManager> provideAudioManagerProvider;
    private Provider<SharedPreferences> provideSharedPreferencesProvider;
    private Provider<SessionProvider> provideSessionProvider;
    private Provider<LogLevel> provideLogLevelProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<AudioEngineTypeAdapterFactory> provideAudioEngineTypeAdapterFactoryProvider;
    private Provider<GsonBuilder> provideGsonBuilderProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<Executor> provideExecutorProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<AudioEngineService> provideAudioEngineServiceProvider;
    private Provider<PersistenceEngine> providesPersistenceEngineProvider;
    private Provider<FindawayMediaPlayer> provideFindawayMediaPlayerProvider;
    private MembersInjector<PlaybackEngine> playbackEngineMembersInjector;
    private MembersInjector<FindawayMediaPlayer> findawayMediaPlayerMembersInjector;

    /**
     * Private so that the Builder's checks in build() always run before initialize reads its
     * module fields.
     */
    private DaggerPlaybackEngineComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters: each create call receives the provider field's value at that
     * moment, so a provider must be assigned before any line that passes it, and moving a line
     * above its dependencies would pass null into the dependent factory.
     */
    private void initialize(final Builder builder) {

        this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
        // Built from the same cached context provider that the persistence engine uses, so both
        // receive one Context instance.
        this.provideAudioManagerProvider = DoubleCheck.provider(PlaybackModule_ProvideAudioManagerFactory.create(builder.playbackModule, provideContextProvider));
        this.provideSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(builder.applicationModule));
        this.provideSessionProvider = CoreEngineModule_ProvideSessionProviderFactory.create(builder.coreEngineModule);
        this.provideLogLevelProvider = CoreEngineModule_ProvideLogLevelFactory.create(builder.coreEngineModule);
        // Depends on the uncached session and log level providers, yet is itself cached, so one
        // client instance serves every later caller of this component.
        this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideSessionProvider, provideLogLevelProvider));
        this.provideAudioEngineTypeAdapterFactoryProvider = DoubleCheck.provider(ParsingModule_ProvideAudioEngineTypeAdapterFactoryFactory.create(builder.parsingModule));
        this.provideGsonBuilderProvider = DoubleCheck.provider(ParsingModule_ProvideGsonBuilderFactory.create(builder.parsingModule, provideAudioEngineTypeAdapterFactoryProvider));
        this.provideGsonProvider = DoubleCheck.provider(ParsingModule_ProvideGsonFactory.create(builder.parsingModule, provideGsonBuilderProvider));
        this.provideExecutorProvider = DoubleCheck.provider(NetworkModule_ProvideExecutorFactory.create(builder.networkModule));
        // Requesting the service pulls in a chain: Retrofit needs the HTTP client, Gson and the
        // executor, and Gson needs the builder, which needs the type adapter factory. Each link is
        // created once and then reused.
        this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideOkHttpClientProvider, provideGsonProvider, provideExecutorProvider));
        this.provideAudioEngineServiceProvider = DoubleCheck.provider(NetworkModule_ProvideAudioEngineServiceFactory.create(builder.networkModule, provideRetrofitProvider));
        this.providesPersistenceEngineProvider = DoubleCheck.provider(PersistenceEngineModule_ProvidesPersistenceEngineFactory.create(builder.persistenceEngineModule, provideContextProvider, provideSessionProvider, provideLogLevelProvider));
        // The player factory takes only the playback module, and the player's own constructor then
        // calls back into this component to have its audio manager and preferences injected.
        this.provideFindawayMediaPlayerProvider = DoubleCheck.provider(PlaybackModule_ProvideFindawayMediaPlayerFactory.create(builder.playbackModule));
        // The bus factory is passed straight in, without a DoubleCheck wrapper, unlike the other
        // dependencies of the engine.
        this.playbackEngineMembersInjector = PlaybackEngine_MembersInjector.create(provideSharedPreferencesProvider, provideAudioEngineServiceProvider, providesPersistenceEngineProvider, provideFindawayMediaPlayerProvider, RxBus_Factory.create());
        this.findawayMediaPlayerMembersInjector = FindawayMediaPlayer_MembersInjector.create(provideSharedPreferencesProvider, provideAudioManagerProvider);
    }

    /**
     * Returns the cached AudioManager, which is created from the context on the first call.
     */
    @Override
    public AudioManager audioManager() {
        return provideAudioManagerProvider.get();
    }

    @Override
    public void inject(PlaybackEngine playbackEngine) {
        // Fills the engine's preferences, service, persistence engine, player and bus from the
        // providers passed to its injector in initialize.
        playbackEngineMembersInjector.injectMembers(playbackEngine);
    }

    @Override
    public void inject(FindawayMediaPlayer findawayMediaPlayer) {
        findawayMediaPlayerMembersInjector.injectMembers(findawayMediaPlayer);
    }

    public static final class Builder {
        private PlaybackModule playbackModule;
        private CoreEngineModule coreEngineModule;
        private NetworkModule networkModule;
        private ParsingModule parsingModule;
        private PersistenceEngineModule persistenceEngineModule;
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * The application, core engine and network modules have no default, so build throws
         * IllegalStateException if any is unset. The playback, parsing and persistence modules
         * fall back to new default instances.
         */
        public PlaybackEngineComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (playbackModule == null) {
                this.playbackModule = new PlaybackModule();
            }
            if (coreEngineModule == null) {
                throw new IllegalStateException(CoreEngineModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            }
            if (parsingModule == null) {
                this.parsingModule = new ParsingModule();
            }
            if (persistenceEngineModule == null) {
                this.persistenceEngineModule = new PersistenceEngineModule();
            }
            return new DaggerPlaybackEngineComponent(this);
        }

        /**
         * Each setter rejects null through Preconditions.checkNotNull, so a required module can
         * only be missing because it was never set, and build() reports that case.
         */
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

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder databaseModule(DatabaseModule databaseModule) {
            // The null check still runs, so passing null throws even though the module is
            // discarded.
            Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder persistenceEngineModule(PersistenceEngineModule persistenceEngineModule) {
            this.persistenceEngineModule = Preconditions.checkNotNull(persistenceEngineModule);
            return this;
        }

        public Builder playbackModule(PlaybackModule playbackModule) {
            this.playbackModule = Preconditions.checkNotNull(playbackModule);
            return this;
        }
    }
}
