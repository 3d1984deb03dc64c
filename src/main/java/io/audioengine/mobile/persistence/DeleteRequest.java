/*
 * Abstract value type describing deletion of downloaded content by content id, optionally tied to
 * a download request; builder() returns the AutoValue_DeleteRequest builder.
 */
package io.audioengine.mobile.persistence;

public abstract class DeleteRequest {

  public abstract DownloadRequest downloadRequest();

  public abstract String contentId();

  static Builder builder() {
    return new AutoValue_DeleteRequest.Builder();
  }

  abstract static class Builder {

    abstract Builder downloadRequest(DownloadRequest downloadRequest);

    abstract Builder contentId(String contentId);

    abstract DeleteRequest build();
  }
}
