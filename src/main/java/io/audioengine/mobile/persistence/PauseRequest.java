/*
 * Carries what DownloadManager.pause reads: the queued download whose id matches downloadRequest
 * is paused, otherwise every queued download holding contentId. AutoValue generates the builder
 * and implementation.
 */
package io.audioengine.mobile.persistence;

import com.google.auto.value.AutoValue;

/**
 * Pause request to pause a download.
 */
@AutoValue
public abstract class PauseRequest {

    public abstract String contentId();

    public abstract DownloadRequest downloadRequest();


    static Builder builder() {
        return new AutoValue_PauseRequest.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {

        abstract Builder downloadRequest(final DownloadRequest downloadRequest);

        abstract Builder contentId(final String contentId);

        abstract PauseRequest build();
    }
}
