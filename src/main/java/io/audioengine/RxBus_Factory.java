/*
 * One enum constant acts as the factory, but each get() call builds a new RxBus, so nothing is
 * shared.
 */
package io.audioengine;

import dagger.internal.Factory;

public enum RxBus_Factory implements Factory<RxBus> {
  INSTANCE;

  @Override
  public RxBus get() {
    return new RxBus();
  }

  public static Factory<RxBus> create() {
    return INSTANCE;
  }
}
