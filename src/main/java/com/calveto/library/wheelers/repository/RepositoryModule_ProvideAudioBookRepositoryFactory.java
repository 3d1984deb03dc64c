/*
 * Dagger factory for the AudioBookRepository binding. get obtains an implementation from its
 * provider and routes it through the module's provide method via the static proxy, which rejects
 * null. The component that uses this factory handles @Singleton caching.
 */
package com.calveto.library.wheelers.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAudioBookRepositoryFactory implements Factory<AudioBookRepository> {
    private final RepositoryModule module;

    private final Provider<AudioBookRepositoryImpl> implProvider;

    public RepositoryModule_ProvideAudioBookRepositoryFactory(RepositoryModule module, Provider<AudioBookRepositoryImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public AudioBookRepository get() {
        return proxyProvideAudioBookRepository(module, implProvider.get());
    }

    public static RepositoryModule_ProvideAudioBookRepositoryFactory create(RepositoryModule module, Provider<AudioBookRepositoryImpl> implProvider) {
        return new RepositoryModule_ProvideAudioBookRepositoryFactory(module, implProvider);
    }

    /**
     * Proxies {@link RepositoryModule#provideAudioBookRepository(AudioBookRepositoryImpl)}.
     */
    public static AudioBookRepository proxyProvideAudioBookRepository(RepositoryModule instance,
      AudioBookRepositoryImpl repository) {
        // The module passes its argument straight back, so this check fails only if the
        // implementation provider returns null.
        return Preconditions.checkNotNull(instance.provideAudioBookRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
