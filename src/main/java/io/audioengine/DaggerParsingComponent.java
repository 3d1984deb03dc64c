/*
 * Builds the parsing graph and hands out one shared Gson whose builder has the
 * AudioEngineTypeAdapterFactory registered. Builder.build fills in a default ParsingModule when
 * none was given, then the constructor wires three providers in dependency order: type adapter
 * factory, then GsonBuilder, then Gson. Each provider is wrapped by DoubleCheck, so its value is
 * made once per component and reused. Nothing is built until the first gson() call pulls the
 * chain.
 */
package io.audioengine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.audioengine.model.util.AudioEngineTypeAdapterFactory;

import javax.inject.Provider;

public final class DaggerParsingComponent implements ParsingComponent {
  private Provider<AudioEngineTypeAdapterFactory>
      provideAudioEngineTypeAdapterFactoryProvider;

  private Provider<GsonBuilder> provideGsonBuilderProvider;

  private Provider<Gson> provideGsonProvider;

  private DaggerParsingComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ParsingComponent create() {
    return new Builder().build();
  }

  /**
   * Order matters here: each provider is passed into the next factory, so assigning them out of
   * order would hand a still-null field downstream.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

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
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  public static final class Builder {
    private ParsingModule parsingModule;

    private Builder() {}

    public ParsingComponent build() {
      // A module set through parsingModule(...) is kept; otherwise a fresh default is used, so
      // create() and builder().build() give the same wiring.
      if (parsingModule == null) {
        this.parsingModule = new ParsingModule();
      }
      return new DaggerParsingComponent(this);
    }

    public Builder parsingModule(ParsingModule parsingModule) {
      // A null module is rejected here by checkNotNull instead of failing later inside a factory.
      this.parsingModule = Preconditions.checkNotNull(parsingModule);
      return this;
    }
  }
}
