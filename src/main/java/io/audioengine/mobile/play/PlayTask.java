/*
 * Bundles the session id, mLiecnseId, chapter and start position needed to begin playback, in
 * package-private final fields.
 */
package io.audioengine.mobile.play;

import io.audioengine.model.Chapter;

/**
 * Hold the information needed for starting playback.
 */
public class PlayTask {
    final String mSessionId;
    final String mLiecnseId;
    final Chapter mChapter;
    final int mPosition;

    public PlayTask(final String sessionId, final String licenseId, Chapter chapter, final Integer position) {
        mSessionId = sessionId;
        mLiecnseId = licenseId;
        mChapter = chapter;
        // A null position throws NullPointerException when it is unboxed to int.
        mPosition = position;
    }
}
