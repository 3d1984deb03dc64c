/*
 * Dagger factory that asks the module's shared INSTANCE for a GoogleSignInRepository; create
 * returns one lazily built factory, and get builds a new repository on each call.
 */
package com.calveto.library.wheelers.googlesignin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInModule_ProvideGoogleSignInRepositoryFactory implements Factory<GoogleSignInRepository> {
  private GoogleSignInModule_ProvideGoogleSignInRepositoryFactory() {}

  public static GoogleSignInModule_ProvideGoogleSignInRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleSignInRepository provideRepository() {
    // If the module returns null, this call fails with a NullPointerException carrying this
    // message, so the null never reaches injection targets.
    return Preconditions.checkNotNull(GoogleSignInModule.INSTANCE.provideGoogleSignInRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GoogleSignInRepository get() {
    return provideRepository();
  }

  private static final class InstanceHolder {
    private static final GoogleSignInModule_ProvideGoogleSignInRepositoryFactory INSTANCE = new GoogleSignInModule_ProvideGoogleSignInRepositoryFactory();
  }
}
