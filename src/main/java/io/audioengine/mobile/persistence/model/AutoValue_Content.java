/*
 * Makes the Content value Parcelable by writing its 25 properties to a Parcel in constructor order
 * and reading them back through CREATOR in that same order. Every property except id is preceded
 * by an int flag, where 0 means a value follows and 1 means null with nothing written. Strings use
 * writeString, lists writeList, the two dates writeSerializable, size a long, and the two booleans
 * an int. The read side must use the matching call at the same position for each property.
 */
package io.audioengine.mobile.persistence.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
final class AutoValue_Content extends $AutoValue_Content {
  public static final Parcelable.Creator<AutoValue_Content> CREATOR
      = new Parcelable.Creator<AutoValue_Content>() {
    public AutoValue_Content createFromParcel(Parcel in) {
      // Each argument expression reads its flag first and reads the value only when the flag is 0.
      // For example, a null title and a present subTitle read 1, then 0 and a string. Lists come
      // back from readArrayList, whose class loader is the one used to resolve the element
      // classes. For chapters that loader is io.audioengine.model.Chapter's. The two Booleans read
      // a flag and then an int that is compared with 1.
      return new AutoValue_Content(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(String.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readArrayList(io.audioengine.model.Chapter.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(String.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readLong() : null,
          in.readInt() == 0 ? in.readArrayList(String.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(String.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readArrayList(String.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (java.util.Date) in.readSerializable() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (java.util.Date) in.readSerializable() : null,
          in.readInt() == 0 ? in.readInt() == 1 : null,
          in.readInt() == 0 ? in.readInt() == 1 : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null);
    }

    @Override
    public AutoValue_Content[] newArray(int size) {
      return new AutoValue_Content[size];
    }
  };

  /**
   * Takes every property by position, in the same order that CREATOR reads them. Swapping two
   * neighbouring parameters of the same type, such as title and subTitle, would still compile but
   * would exchange the values.
   */
  AutoValue_Content(
      String id,
      String title,
      String subTitle,
      List<String> bisacCodes,
      List<io.audioengine.model.Chapter> chapters,
      String description,
      String abridgement,
      List<String> authors,
      String coverUrl,
      String sampleUrl,
      Long size,
      List<String> awards,
      String publisher,
      String runtime,
      List<String> narrators,
      String copyright,
      List<String> series,
      String gradeLevel,
      Date streetDate,
      String language,
      Date timesBestSellerDate,
      Boolean commonCore,
      Boolean chapterized,
      String titleAcquisitionStastus,
      String metadataSignature) {
    super(
        id,
        title,
        subTitle,
        bisacCodes,
        chapters,
        description,
        abridgement,
        authors,
        coverUrl,
        sampleUrl,
        size,
        awards,
        publisher,
        runtime,
        narrators,
        copyright,
        series,
        gradeLevel,
        streetDate,
        language,
        timesBestSellerDate,
        commonCore,
        chapterized,
        titleAcquisitionStastus,
        metadataSignature);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // id carries no null flag and is written directly, matching the bare readString at the start
    // of createFromParcel.
    dest.writeString(id());
    if (title() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(title());
    }
    if (subTitle() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(subTitle());
    }
    if (bisacCodes() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // writeList records each element's type along with its value, so the read side needs only a
      // class loader, not a reader per list.
      dest.writeList(bisacCodes());
    }
    if (chapters() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // This list holds io.audioengine.model.Chapter elements, not this package's Chapter.
      // writeList can only write element types that Parcel supports, such as Parcelable or
      // Serializable ones.
      dest.writeList(chapters());
    }
    if (description() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(description());
    }
    if (abridgement() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(abridgement());
    }
    if (authors() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(authors());
    }
    if (coverUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(coverUrl());
    }
    if (sampleUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sampleUrl());
    }
    if (size() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // size goes through writeLong after its flag, so an absent size stays null after the round
      // trip instead of turning into 0.
      dest.writeLong(size());
    }
    if (awards() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(awards());
    }
    if (publisher() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(publisher());
    }
    if (runtime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(runtime());
    }
    if (narrators() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(narrators());
    }
    if (copyright() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(copyright());
    }
    if (series() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(series());
    }
    if (gradeLevel() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(gradeLevel());
    }
    if (streetDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // Dates are written with writeSerializable and cast back to java.util.Date on the read side.
      dest.writeSerializable(streetDate());
    }
    if (language() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(language());
    }
    if (timesBestSellerDate() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(timesBestSellerDate());
    }
    if (commonCore() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // A Boolean takes two ints: the null flag, then 1 for true or 0 for false, which the reader
      // turns back with readInt() == 1. A null Boolean therefore stays null instead of becoming
      // false.
      dest.writeInt(commonCore() ? 1 : 0);
    }
    if (chapterized() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(chapterized() ? 1 : 0);
    }
    if (titleAcquisitionStastus() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(titleAcquisitionStastus());
    }
    if (metadataSignature() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(metadataSignature());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no property holds a file descriptor.
    return 0;
  }
}
