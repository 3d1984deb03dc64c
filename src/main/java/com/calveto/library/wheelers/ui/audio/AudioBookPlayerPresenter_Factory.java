/*
 * Builds AudioBookPlayerPresenter for Dagger. get asks each of the four providers for a value on
 * every call and passes them to newInstance, which calls the presenter constructor directly.
 * newInstance also lets callers build a presenter from plain values without any providers.
 */
package com.calveto.library.wheelers.ui.audio;

import android.content.Context;

import com.calveto.library.wheelers.interactor.AudioBookDetailForPlayerUseCase;
import com.calveto.library.wheelers.interactor.ContentProgressUseCase;
import com.calveto.library.wheelers.interactor.TrackingProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookPlayerPresenter_Factory implements Factory<AudioBookPlayerPresenter> {
  /**
   * Resolved on each get call, so whether two presenters share a dependency depends only on that
   * provider's scope.
   */
  private Provider<ContentProgressUseCase> contentProgressUseCaseProvider;

  private Provider<AudioBookDetailForPlayerUseCase> audioBookDetailUseCaseProvider;

  private Provider<TrackingProgressUseCase> trackingProgressUseCaseProvider;

  private Provider<Context> contextProvider;

  public AudioBookPlayerPresenter_Factory(
      Provider<ContentProgressUseCase> contentProgressUseCaseProvider,
      Provider<AudioBookDetailForPlayerUseCase> audioBookDetailUseCaseProvider,
      Provider<TrackingProgressUseCase> trackingProgressUseCaseProvider,
      Provider<Context> contextProvider) {
    this.contentProgressUseCaseProvider = contentProgressUseCaseProvider;
    this.audioBookDetailUseCaseProvider = audioBookDetailUseCaseProvider;
    this.trackingProgressUseCaseProvider = trackingProgressUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Arguments must stay in the presenter constructor's order.
   */
  public static AudioBookPlayerPresenter newInstance(
      ContentProgressUseCase contentProgressUseCase,
      AudioBookDetailForPlayerUseCase audioBookDetailUseCase,
      TrackingProgressUseCase trackingProgressUseCase,
      Context context) {
    return new AudioBookPlayerPresenter(
        contentProgressUseCase,
        audioBookDetailUseCase,
        trackingProgressUseCase,
        context);
  }

  @Override
  public AudioBookPlayerPresenter get() {
    return newInstance(
        contentProgressUseCaseProvider.get(),
        audioBookDetailUseCaseProvider.get(),
        trackingProgressUseCaseProvider.get(),
        contextProvider.get());
  }
}
