/*
 * Fills AccountEngine's package-visible service field from a Provider. injectMembers rejects a
 * null target with NullPointerException, while the static helper writes the field with no such
 * check. Both call get() on the provider at every injection.
 */
package io.audioengine;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class AccountEngine_MembersInjector implements MembersInjector<AccountEngine> {
  private final Provider<AudioEngineService> mAudioEngineServiceProvider;

  public AccountEngine_MembersInjector(Provider<AudioEngineService> mAudioEngineServiceProvider) {
    this.mAudioEngineServiceProvider = mAudioEngineServiceProvider;
  }

  public static MembersInjector<AccountEngine> create(
      Provider<AudioEngineService> mAudioEngineServiceProvider) {
    return new AccountEngine_MembersInjector(mAudioEngineServiceProvider);
  }

  @Override
  public void injectMembers(AccountEngine instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
  }

  public static void injectMAudioEngineService(
      AccountEngine instance, Provider<AudioEngineService> mAudioEngineServiceProvider) {
    instance.mAudioEngineService = mAudioEngineServiceProvider.get();
  }
}
