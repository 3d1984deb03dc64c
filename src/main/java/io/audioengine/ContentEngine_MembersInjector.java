/*
 * Fills ContentEngine's two package-visible fields from their Providers. injectMembers checks the
 * target for null, then sets the service before Gson; each static helper sets one field without
 * that check. The providers are asked on every injection, so sharing depends on what create
 * received; in this component those providers cache one instance each.
 */
package io.audioengine;

import com.google.gson.Gson;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class ContentEngine_MembersInjector implements MembersInjector<ContentEngine> {
  private final Provider<AudioEngineService> mAudioEngineServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public ContentEngine_MembersInjector(
      Provider<AudioEngineService> mAudioEngineServiceProvider, Provider<Gson> mGsonProvider) {
    this.mAudioEngineServiceProvider = mAudioEngineServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<ContentEngine> create(
      Provider<AudioEngineService> mAudioEngineServiceProvider, Provider<Gson> mGsonProvider) {
    return new ContentEngine_MembersInjector(mAudioEngineServiceProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(ContentEngine instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
    instance.mGson = mGsonProvider.get();
  }

  public static void injectMAudioEngineService(
      ContentEngine instance, Provider<AudioEngineService> mAudioEngineServiceProvider) {
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
  }

  public static void injectMGson(ContentEngine instance, Provider<Gson> mGsonProvider) {
    instance.mGson = mGsonProvider.get();
  }
}
