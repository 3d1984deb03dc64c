/*
 * Callback receiving a chapter's download byte counts and completion flag.
 */
package io.audioengine.mobile.persistence.util;

import io.audioengine.model.Chapter;

public interface ProgressListener {

  void update(String id, Chapter chapter, long bytesRead, long contentLength, boolean done);
}
