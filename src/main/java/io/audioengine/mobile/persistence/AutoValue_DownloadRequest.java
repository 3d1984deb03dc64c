/*
 * Parcelable form of a download request: fields are written and read back in one fixed order, with
 * the type enum carried as its name.
 */
package io.audioengine.mobile.persistence;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_DownloadRequest extends $AutoValue_DownloadRequest {

  AutoValue_DownloadRequest(String contentId,Integer part,Integer chapter, String licenseId, DownloadType type) {
    super(contentId, part, chapter, licenseId, type);
  }

  /**
   * Reads must mirror writeToParcel exactly: string, int, int, string, then the enum name resolved
   * by DownloadType.valueOf.
   */
  public static final Parcelable.Creator<AutoValue_DownloadRequest> CREATOR = new Parcelable.Creator<AutoValue_DownloadRequest>() {
    @Override public AutoValue_DownloadRequest createFromParcel(Parcel in) {
      return new AutoValue_DownloadRequest(
          in.readString(),
          in.readInt(),
          in.readInt(),
          in.readString(),
          DownloadType.valueOf(in.readString()));
    }

    @Override public AutoValue_DownloadRequest[] newArray(int size) {
      return new AutoValue_DownloadRequest[size];
    }
  };

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentId());
    dest.writeInt(part());
    dest.writeInt(chapter());
    dest.writeString(licenseId());
    dest.writeString(type().name());
  }

  /**
   * Zero signals that no file descriptors are written into the parcel.
   */
  @Override public int describeContents() {
    return 0;
  }
}
