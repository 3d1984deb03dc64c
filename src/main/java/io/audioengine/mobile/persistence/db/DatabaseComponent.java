/*
 * Declares the singleton-scoped graph over ApplicationModule and DatabaseModule, whose sole entry
 * point fills a PersistenceEngine's injected members.
 */
package io.audioengine.mobile.persistence.db;

import dagger.Component;

import io.audioengine.mobile.persistence.ApplicationModule;
import io.audioengine.mobile.persistence.PersistenceEngine;

import javax.inject.Singleton;

@Singleton @Component(modules = {ApplicationModule.class, DatabaseModule.class})
public interface DatabaseComponent {
  void inject(PersistenceEngine persistenceEngine);
}
