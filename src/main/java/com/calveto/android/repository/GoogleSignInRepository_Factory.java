/*
 * Creates GoogleSignInRepository objects, which need no dependencies. get() delegates to
 * newInstance, which calls the no-argument constructor, so every call returns a new instance.
 * InstanceHolder keeps a single factory in a static field.
 */
package com.calveto.android.repository;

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

  private static final class InstanceHolder {
    private static final GoogleSignInRepository_Factory INSTANCE = new GoogleSignInRepository_Factory();
  }
}
