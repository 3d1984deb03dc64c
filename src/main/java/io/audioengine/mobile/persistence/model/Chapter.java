/*
 * Declares the immutable Chapter value for the persistence layer as an AutoValue class. Callers
 * set properties through Builder, and build() returns the Parcelable implementation. Properties
 * without @Nullable (contentId, part and chapter) must be set before build(), which AutoValue
 * enforces. The rest may be left null.
 */
package io.audioengine.mobile.persistence.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import io.audioengine.model.DownloadStatus;

@AutoValue
public abstract class Chapter implements Parcelable {

  public abstract String contentId();

  public abstract Integer part();

  public abstract Integer chapter();

  @Nullable
  public abstract Long duration();

  @Nullable
  public abstract DownloadStatus downloadStatus();

  @Nullable
  public abstract Long size();

  @Nullable
  public abstract String key();

  @Nullable
  public abstract String path();

  @Nullable
  public abstract String playlistToken();

  /**
   * Starts from an empty builder with nothing pre-filled, so each required property has to be set
   * explicitly.
   */
  public static Chapter.Builder builder() {
    return new $AutoValue_Chapter.Builder();
  }

  @AutoValue.Builder
  public static abstract class Builder {

    public abstract Builder contentId(String contentId);

    public abstract Builder part(Integer partNumber);

    public abstract Builder chapter(Integer chapterNumber);

    public abstract Builder duration(Long duration);

    public abstract Builder downloadStatus(DownloadStatus downloadStatus);

    public abstract Builder size(Long size);

    public abstract Builder key(String key);

    public abstract Builder path(String path);

    public abstract Builder playlistToken(String token);

    public abstract Chapter build();
  }
}
