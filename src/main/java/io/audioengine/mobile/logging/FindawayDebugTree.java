/*
 * Routes Timber logging to Android's Log.println, appending a fixed suffix to every tag.
 */
package io.audioengine.mobile.logging;

import android.util.Log;

import timber.log.Timber;

public class FindawayDebugTree extends Timber.DebugTree {
  @Override protected void log(int priority, String tag, String message, Throwable t) {
    Log.println(priority,tag+"/7.1.2",message);
  }
}
