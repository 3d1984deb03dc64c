/*
 * Builds GoogleSignInRepository objects, which take no dependencies, so get() reads no providers
 * and delegates to newInstance for a new repository on each call.
 */
package com.calveto.android.model.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleSignInRepository_Factory implements Factory<GoogleSignInRepository> {
  @Override
  public GoogleSignInRepository get() {
    return newInstance();
  }

  public static GoogleSignInRepository newInstance() {
    return new GoogleSignInRepository();
  }

  /**
   * The JVM creates the single instance when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    static final GoogleSignInRepository_Factory INSTANCE = new GoogleSignInRepository_Factory();
  }
}
