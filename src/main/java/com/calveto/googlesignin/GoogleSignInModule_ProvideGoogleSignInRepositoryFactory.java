/*
 * Dagger factory that supplies GoogleSignInRepository from GoogleSignInModule.INSTANCE. create()
 * hands out one shared factory held in a lazily loaded holder class. Each get() calls the module
 * method again and throws if the module returns null.
 */
package com.calveto.googlesignin;

import com.calveto.wheelers.googlesignin.GoogleSignInRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInModule_ProvideGoogleSignInRepositoryFactory implements Factory<GoogleSignInRepository> {
  @Override
  public GoogleSignInRepository get() {
    return provideGoogleSignInRepository();
  }

  public static GoogleSignInModule_ProvideGoogleSignInRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleSignInRepository provideGoogleSignInRepository() {
    return Preconditions.checkNotNull(GoogleSignInModule.INSTANCE.provideGoogleSignInRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class is not loaded until create() first touches it, so the single instance is
   * built lazily and thread-safely by class initialisation.
   */
  private static final class InstanceHolder {
    private static final GoogleSignInModule_ProvideGoogleSignInRepositoryFactory INSTANCE = new GoogleSignInModule_ProvideGoogleSignInRepositoryFactory();
  }
}
