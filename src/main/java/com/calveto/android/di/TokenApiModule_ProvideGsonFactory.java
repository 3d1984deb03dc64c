/*
 * Supplies a Gson instance from TokenApiModule.provideGson on the module held since construction;
 * it has no other inputs.
 */
package com.calveto.android.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenApiModule_ProvideGsonFactory implements Factory<Gson> {
  private final TokenApiModule tokenApiModule;

  public TokenApiModule_ProvideGsonFactory(TokenApiModule tokenApiModule) {
    this.tokenApiModule = tokenApiModule;
  }

  @Override
  public Gson get() {
    return provideGson(tokenApiModule);
  }

  public static Gson provideGson(TokenApiModule instance) {
    // Each call invokes the module again, and a null Gson makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
