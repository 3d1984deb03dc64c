/*
 * Supplies JavaScript objects to the injector: get and newInstance each build a new one, while
 * create returns one shared factory made when InstanceHolder first loads.
 */
package com.calveto.wheelers.ui.reader;

import dagger.internal.Factory;

public final class JavaScript_Factory implements Factory<JavaScript> {
  @Override
  public JavaScript get() {
    return newInstance();
  }

  public static JavaScript_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JavaScript newInstance() {
    return new JavaScript();
  }

  private static final class InstanceHolder {
    private static final JavaScript_Factory INSTANCE = new JavaScript_Factory();
  }
}
