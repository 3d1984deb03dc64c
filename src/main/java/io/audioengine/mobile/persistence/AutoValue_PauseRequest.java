/*
 * Pause request value type holding a required content id and a nullable download request.
 * Instances come from the nested Builder, whose build() enforces the content id.
 */
package io.audioengine.mobile.persistence;

final class AutoValue_PauseRequest extends PauseRequest {

  private final DownloadRequest downloadRequest;
  private final String contentId;

  private AutoValue_PauseRequest(
      DownloadRequest downloadRequest,
      String contentId) {
    this.downloadRequest = downloadRequest;
    this.contentId = contentId;
  }

  @Override public DownloadRequest downloadRequest() {
    return downloadRequest;
  }

  @Override public String contentId() {
    return contentId;
  }

  @Override public String toString() {
    return "PauseRequest{"
        + "downloadRequest=" + downloadRequest + ", "
        + "contentId=" + contentId
        + "}";
  }

  /**
   * Compares against any PauseRequest through its accessors. A null download request equals only
   * another null one, and contentId needs no null guard.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PauseRequest) {
      PauseRequest that = (PauseRequest) o;
      return ((this.downloadRequest == null) ? (that.downloadRequest() == null) : this.downloadRequest.equals(that.downloadRequest()))
           && (this.contentId.equals(that.contentId()));
    }
    return false;
  }

  /**
   * Multiply-by-1000003-and-XOR hash over downloadRequest and then contentId, substituting 0 when
   * downloadRequest is null so such requests still hash consistently.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (downloadRequest == null) ? 0 : this.downloadRequest.hashCode();
    h *= 1000003;
    h ^= this.contentId.hashCode();
    return h;
  }

  static final class Builder extends PauseRequest.Builder {
    private DownloadRequest downloadRequest;
    private String contentId;
    Builder() {
    }
    /**
     * Copy constructor that seeds the builder with an existing request's values, so single fields
     * can be changed before rebuilding.
     */
    Builder(PauseRequest source) {
      this.downloadRequest = source.downloadRequest();
      this.contentId = source.contentId();
    }
    @Override
    public PauseRequest.Builder downloadRequest(DownloadRequest downloadRequest) {
      this.downloadRequest = downloadRequest;
      return this;
    }
    @Override
    public PauseRequest.Builder contentId(String contentId) {
      this.contentId = contentId;
      return this;
    }
    @Override
    public PauseRequest build() {
      // Only contentId is checked; if it is absent, build() throws IllegalStateException naming
      // it.
      String missing = "";
      if (this.contentId == null) {
        missing += " contentId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PauseRequest(
          this.downloadRequest,
          this.contentId);
    }
  }

}
