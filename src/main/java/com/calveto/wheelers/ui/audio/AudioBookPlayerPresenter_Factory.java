/*
 * Builds player presenters from four providers. The constructor only stores the providers; each
 * get call pulls one value from every provider and passes them to newInstance, which runs the
 * presenter constructor. The static create and newInstance let callers build either the factory or
 * a presenter without going through the other.
 */
package com.calveto.wheelers.ui.audio;

import android.content.Context;

import com.calveto.wheelers.interactor.AudioBookDetailForPlayerUseCase;
import com.calveto.wheelers.interactor.ContentProgressUseCase;
import com.calveto.wheelers.interactor.TrackingProgressUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioBookPlayerPresenter_Factory implements Factory<AudioBookPlayerPresenter> {
    private final Provider<ContentProgressUseCase> contentProgressUseCaseProvider;
    private final Provider<AudioBookDetailForPlayerUseCase> audioBookDetailUseCaseProvider;
    private final Provider<TrackingProgressUseCase> trackingProgressUseCaseProvider;
    private final Provider<Context> contextProvider;

    public AudioBookPlayerPresenter_Factory(Provider<ContentProgressUseCase> contentProgressUseCaseProvider,
            Provider<AudioBookDetailForPlayerUseCase> audioBookDetailUseCaseProvider,
            Provider<TrackingProgressUseCase> trackingProgressUseCaseProvider,
            Provider<Context> contextProvider) {
        this.contentProgressUseCaseProvider = contentProgressUseCaseProvider;
        this.audioBookDetailUseCaseProvider = audioBookDetailUseCaseProvider;
        this.trackingProgressUseCaseProvider = trackingProgressUseCaseProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * No caching here: every call constructs a new presenter, and any sharing of the use cases or
     * context comes from the providers.
     */
    @Override
    public AudioBookPlayerPresenter get() {
        // Providers are read in constructor order: content progress, detail, tracking, then
        // context; changing the presenter constructor's parameter order means changing this call
        // and newInstance together.
        return newInstance(
                contentProgressUseCaseProvider.get(),
                audioBookDetailUseCaseProvider.get(),
                trackingProgressUseCaseProvider.get(),
                contextProvider.get());
    }

    public static AudioBookPlayerPresenter_Factory create(Provider<ContentProgressUseCase> contentProgressUseCaseProvider,
            Provider<AudioBookDetailForPlayerUseCase> audioBookDetailUseCaseProvider,
            Provider<TrackingProgressUseCase> trackingProgressUseCaseProvider,
            Provider<Context> contextProvider) {
        return new AudioBookPlayerPresenter_Factory(contentProgressUseCaseProvider, audioBookDetailUseCaseProvider, trackingProgressUseCaseProvider, contextProvider);
    }

    /**
     * Takes ready-made dependencies, so a presenter can be built in tests without any provider.
     */
    public static AudioBookPlayerPresenter newInstance(ContentProgressUseCase contentProgressUseCase, AudioBookDetailForPlayerUseCase audioBookDetailUseCase,
            TrackingProgressUseCase trackingProgressUseCase, Context context) {
        return new AudioBookPlayerPresenter(contentProgressUseCase, audioBookDetailUseCase, trackingProgressUseCase, context);
    }
}
