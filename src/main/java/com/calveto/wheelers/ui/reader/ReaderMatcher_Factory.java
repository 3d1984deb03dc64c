/*
 * Supplies ReaderMatcher objects to the injector: get and newInstance each build a new one, while
 * create returns one shared factory made when InstanceHolder first loads.
 */
package com.calveto.wheelers.ui.reader;

import dagger.internal.Factory;

public final class ReaderMatcher_Factory implements Factory<ReaderMatcher> {
  @Override
  public ReaderMatcher get() {
    return newInstance();
  }

  public static ReaderMatcher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderMatcher newInstance() {
    return new ReaderMatcher();
  }

  private static final class InstanceHolder {
    private static final ReaderMatcher_Factory INSTANCE = new ReaderMatcher_Factory();
  }
}
