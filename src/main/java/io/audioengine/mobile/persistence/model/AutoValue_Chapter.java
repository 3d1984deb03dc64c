/*
 * Makes the Chapter value Parcelable: writeToParcel flattens its nine properties into a Parcel in
 * a fixed order, and CREATOR reads them back in that same order to call the constructor. Each
 * nullable property is preceded by an int flag, where 0 means a value follows and 1 means null
 * with nothing after it. contentId, part and chapter are written bare. Adding, removing or
 * reordering a property means changing both sides together, or every later read lands on the wrong
 * data.
 */
package io.audioengine.mobile.persistence.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.audioengine.model.DownloadStatus;

@SuppressWarnings("all")
final class AutoValue_Chapter extends $AutoValue_Chapter {
  public static final Parcelable.Creator<AutoValue_Chapter> CREATOR
      = new Parcelable.Creator<AutoValue_Chapter>() {
    public AutoValue_Chapter createFromParcel(Parcel in) {
      // Arguments are read in constructor order. For a null duration the flag 1 is read and no
      // long is consumed, so the next flag is read from the right position.
      return new AutoValue_Chapter(
          in.readString(),
          in.readInt(),
          in.readInt(),
          in.readInt() == 0 ? in.readLong() : null,
          in.readInt() == 0 ? DownloadStatus.valueOf(in.readString()) : null,
          in.readInt() == 0 ? in.readLong() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null);
    }

    @Override
    public AutoValue_Chapter[] newArray(int size) {
      return new AutoValue_Chapter[size];
    }
  };

  AutoValue_Chapter(
      String contentId,
      Integer part,
      Integer chapter,
      Long duration,
      DownloadStatus downloadStatus,
      Long size,
      String key,
      String path,
      String playlistToken) {
    super(
        contentId,
        part,
        chapter,
        duration,
        downloadStatus,
        size,
        key,
        path,
        playlistToken);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentId());
    // part and chapter use writeInt with no null flag, so they depend on being non-null, as
    // Chapter declares them.
    dest.writeInt(part());
    dest.writeInt(chapter());
    if (duration() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeLong(duration());
    }
    if (downloadStatus() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // The enum travels as its name() and is rebuilt on the read side with
      // DownloadStatus.valueOf.
      dest.writeString(downloadStatus().name());
    }
    if (size() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeLong(size());
    }
    if (key() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(key());
    }
    if (path() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(path());
    }
    if (playlistToken() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(playlistToken());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
