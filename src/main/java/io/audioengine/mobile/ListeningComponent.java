/*
 * Dagger component whose single method fills ListeningTracker's @Inject fields.
 */
package io.audioengine.mobile;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component
public interface ListeningComponent {

  void inject(ListeningTracker tracker);

}
