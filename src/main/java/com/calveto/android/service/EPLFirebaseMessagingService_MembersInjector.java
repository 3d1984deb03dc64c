/*
 * Sets the fcmRepo field of an EPLFirebaseMessagingService from an FCMRepo provider. injectMembers
 * resolves the provider once per call and delegates to the static injectFcmRepo.
 */
package com.calveto.android.service;

import com.calveto.android.model.repository.FCMRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("WeakerAccess")
public final class EPLFirebaseMessagingService_MembersInjector implements MembersInjector<EPLFirebaseMessagingService> {
  private final Provider<FCMRepo> fcmRepoProvider;

  public EPLFirebaseMessagingService_MembersInjector(Provider<FCMRepo> fcmRepoProvider) {
    this.fcmRepoProvider = fcmRepoProvider;
  }

  @Override
  public void injectMembers(EPLFirebaseMessagingService instance) {
    injectFcmRepo(instance, fcmRepoProvider.get());
  }

  public static void injectFcmRepo(EPLFirebaseMessagingService instance, FCMRepo fcmRepo) {
    // Assigns the field directly, so fcmRepo must not be private. A second call overwrites the
    // earlier value.
    instance.fcmRepo = fcmRepo;
  }
}
