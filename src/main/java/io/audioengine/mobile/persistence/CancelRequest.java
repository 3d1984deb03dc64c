/*
 * Abstract value type for cancelling a download, identified by content id with an optional
 * download request, created via builder().
 */
package io.audioengine.mobile.persistence;

public abstract class CancelRequest {

  public abstract DownloadRequest downloadRequest();

  public abstract String contentId();

  static Builder builder() {
    return new AutoValue_CancelRequest.Builder();
  }

  abstract static class Builder {

    abstract Builder downloadRequest(DownloadRequest downloadRequest);

    abstract Builder contentId(String contentId);

    abstract CancelRequest build();
  }
}
