/*
 * Supplies ReaderMatcher objects that need no dependencies. Every get call builds a fresh instance
 * through the static newInstance, which callers can also use without a factory.
 */
package com.calveto.library.wheelers.ui.reader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderMatcher_Factory implements Factory<ReaderMatcher> {
  @Override
  public ReaderMatcher get() {
    return newInstance();
  }

  public static ReaderMatcher newInstance() {
    return new ReaderMatcher();
  }

  private static final class InstanceHolder {
    private static final ReaderMatcher_Factory INSTANCE = new ReaderMatcher_Factory();
  }
}
