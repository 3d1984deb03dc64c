/*
 * Wires the mobile engines together from CoreEngineModule, ApplicationModule,
 * PersistenceEngineModule and PlaybackModule, then injects them into an AudioEngine. Builder
 * collects the modules and build checks them. The constructor runs initialize, which creates one
 * provider per binding, and inject passes the AudioEngine to AudioEngine_MembersInjector. The
 * session and log-level providers are plain factories that feed the engine factories. The context
 * and the five engines are DoubleCheck-wrapped, so each is built at most once per component, on
 * first request.
 */
package io.audioengine.mobile;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.audioengine.AccountEngine;
import io.audioengine.ContentEngine;
import io.audioengine.CoreEngineModule;
import io.audioengine.CoreEngineModule_ProvideLogLevelFactory;
import io.audioengine.CoreEngineModule_ProvideSessionProviderFactory;
import io.audioengine.CoreEngineModule_ProvidesAccountEngineFactory;
import io.audioengine.CoreEngineModule_ProvidesContentEngineFactory;
import io.audioengine.NetworkModule;
import io.audioengine.ParsingModule;
import io.audioengine.SessionProvider;
import io.audioengine.config.LogLevel;
import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.ApplicationModule_ProvideContextFactory;
import io.audioengine.mobile.persistence.DownloadEngine;
import io.audioengine.mobile.persistence.PersistenceEngine;
import io.audioengine.mobile.persistence.PersistenceEngineModule;
import io.audioengine.mobile.persistence.PersistenceEngineModule_ProvidesDownloadEngineFactory;
import io.audioengine.mobile.persistence.PersistenceEngineModule_ProvidesPersistenceEngineFactory;
import io.audioengine.mobile.persistence.db.DatabaseModule;
import io.audioengine.mobile.play.PlaybackEngine;
import io.audioengine.mobile.play.PlaybackModule;
import io.audioengine.mobile.play.PlaybackModule_ProvidePlaybackEngineFactory;

import javax.inject.Provider;

public final class DaggerMobileEngineComponent implements MobileEngineComponent {
  private Provider<SessionProvider> provideSessionProvider;

  private Provider<LogLevel> provideLogLevelProvider;

  private Provider<ContentEngine> providesContentEngineProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DownloadEngine> providesDownloadEngineProvider;

  private Provider<PlaybackEngine> providePlaybackEngineProvider;

  private Provider<PersistenceEngine> providesPersistenceEngineProvider;

  private Provider<AccountEngine> providesAccountEngineProvider;

  private MembersInjector<AudioEngine> audioEngineMembersInjector;

  private DaggerMobileEngineComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // These two are not wrapped in DoubleCheck, so no result is cached here; each get goes
    // straight to the CoreEngineModule factory.
    this.provideSessionProvider = CoreEngineModule_ProvideSessionProviderFactory.create(builder.coreEngineModule);
    this.provideLogLevelProvider = CoreEngineModule_ProvideLogLevelFactory.create(builder.coreEngineModule);
    // Order matters because each factory keeps the Provider objects passed to it. The session,
    // log-level and context providers must be assigned before any engine provider that takes them,
    // or that engine factory would hold null.
    this.providesContentEngineProvider = DoubleCheck.provider(CoreEngineModule_ProvidesContentEngineFactory.create(builder.coreEngineModule, provideSessionProvider, provideLogLevelProvider));
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    this.providesDownloadEngineProvider = DoubleCheck.provider(PersistenceEngineModule_ProvidesDownloadEngineFactory.create(builder.persistenceEngineModule, provideContextProvider, provideSessionProvider, provideLogLevelProvider));
    this.providePlaybackEngineProvider = DoubleCheck.provider(PlaybackModule_ProvidePlaybackEngineFactory.create(builder.playbackModule, provideContextProvider, provideSessionProvider, provideLogLevelProvider));
    this.providesPersistenceEngineProvider = DoubleCheck.provider(PersistenceEngineModule_ProvidesPersistenceEngineFactory.create(builder.persistenceEngineModule, provideContextProvider, provideSessionProvider, provideLogLevelProvider));
    this.providesAccountEngineProvider = DoubleCheck.provider(CoreEngineModule_ProvidesAccountEngineFactory.create(builder.coreEngineModule, provideSessionProvider, provideLogLevelProvider));
    // The injector receives the DoubleCheck-wrapped engine providers, so every AudioEngine
    // injected by this component gets the same five engine objects.
    this.audioEngineMembersInjector = AudioEngine_MembersInjector.create(providesContentEngineProvider, providesDownloadEngineProvider, providePlaybackEngineProvider, providesPersistenceEngineProvider, providesAccountEngineProvider);
  }

  @Override
  public void inject(AudioEngine audioEngine) {
    audioEngineMembersInjector.injectMembers(audioEngine);
  }

  public static final class Builder {
    private CoreEngineModule coreEngineModule;
  
    private ApplicationModule applicationModule;
  
    private PersistenceEngineModule persistenceEngineModule;
  
    private PlaybackModule playbackModule;
  
    private Builder() {  
    }
  
    public MobileEngineComponent build() {  
      // CoreEngineModule and ApplicationModule have no default and must be set. build checks the
      // core module first and throws IllegalStateException naming the missing class.
      if (coreEngineModule == null) {
        throw new IllegalStateException(CoreEngineModule.class.getCanonicalName() + " must be set");
      }
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // The persistence and playback modules fall back to new default instances when they are not
      // supplied, so callers may leave them out.
      if (persistenceEngineModule == null) {
        this.persistenceEngineModule = new PersistenceEngineModule();
      }
      if (playbackModule == null) {
        this.playbackModule = new PlaybackModule();
      }
      return new DaggerMobileEngineComponent(this);
    }
  
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {  
      // Accepts a NetworkModule only to null-check it. The argument is not stored, so the built
      // component is the same whether or not this is called; parsingModule and databaseModule
      // below behave the same way.
      Preconditions.checkNotNull(networkModule);
      return this;
    }
  
    @Deprecated
    public Builder parsingModule(ParsingModule parsingModule) {  
      Preconditions.checkNotNull(parsingModule);
      return this;
    }
  
    public Builder coreEngineModule(CoreEngineModule coreEngineModule) {  
      // Setters reject null with NullPointerException at once, so build never sees a null module
      // from here. Each returns the builder for chaining.
      this.coreEngineModule = Preconditions.checkNotNull(coreEngineModule);
      return this;
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {  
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
