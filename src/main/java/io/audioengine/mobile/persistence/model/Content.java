/*
 * Declares the immutable Content value as an AutoValue class that is filled through Builder and
 * made Parcelable. Only id is required. Every other property is @Nullable and stays null when its
 * setter is not called, and the Parcel format records that with its null flags. Its chapters are
 * io.audioengine.model.Chapter objects, not this package's Chapter.
 */
package io.audioengine.mobile.persistence.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Date;
import java.util.List;

@AutoValue
public abstract class Content implements Parcelable {

  public abstract String id();

  @Nullable
  public abstract String title();

  @Nullable
  public abstract String subTitle();

  @Nullable
  public abstract List<String> bisacCodes();

  /**
   * This list uses the shared model's Chapter type, so the Parcelable Chapter in this package is
   * not what Content carries.
   */
  @Nullable
  public abstract List<io.audioengine.model.Chapter> chapters();

  @Nullable
  public abstract String description();

  @Nullable
  public abstract String abridgement();

  @Nullable
  public abstract List<String> authors();

  @Nullable
  public abstract String coverUrl();

  @Nullable
  public abstract String sampleUrl();

  /**
   * A boxed Long keeps an unknown size (null) separate from a size of 0.
   */
  @Nullable
  public abstract Long size();

  @Nullable
  public abstract List<String> awards();

  @Nullable
  public abstract String publisher();

  @Nullable
  public abstract String runtime();

  @Nullable
  public abstract List<String> narrators();

  @Nullable
  public abstract String copyright();

  @Nullable
  public abstract List<String> series();

  @Nullable
  public abstract String gradeLevel();

  @Nullable
  public abstract Date streetDate();

  @Nullable
  public abstract String language();

  @Nullable
  public abstract Date timesBestSellerDate();

  /**
   * Boxed Booleans keep three states: true, false and unknown (null). The Parcel code preserves
   * all three.
   */
  @Nullable
  public abstract Boolean commonCore();

  @Nullable
  public abstract Boolean chapterized();

  /**
   * The accessor, the builder setter and the Parcel code all use titleAcquisitionStastus as
   * written, so a rename must touch all three together.
   */
  @Nullable
  public abstract String titleAcquisitionStastus();

  @Nullable
  public abstract String metadataSignature();

  /**
   * Returns a fresh builder on each call. build() requires id to be set and leaves unset optional
   * properties null.
   */
  public static Builder builder() {
    return new $AutoValue_Content.Builder();
  }

  @AutoValue.Builder
  public static abstract class Builder {

    public abstract Builder id(String id);

    public abstract Builder title(String title);

    public abstract Builder subTitle(String subTitle);

    public abstract Builder bisacCodes(List<String> bisacCodes);

    /**
     * Takes the shared model's Chapter type, the same element type that the Parcel code reads with
     * that class's loader.
     */
    public abstract Builder chapters(List<io.audioengine.model.Chapter> chapters);

    public abstract Builder description(String description);

    public abstract Builder abridgement(String abridgement);

    public abstract Builder authors(List<String> authors);

    public abstract Builder coverUrl(String coverUrl);

    public abstract Builder sampleUrl(String sampleUrl);

    public abstract Builder size(Long size);

    public abstract Builder awards(List<String> awards);

    public abstract Builder publisher(String publisher);

    public abstract Builder runtime(String runtime);

    public abstract Builder narrators(List<String> narrators);

    public abstract Builder copyright(String copyright);

    public abstract Builder series(List<String> series);

    public abstract Builder gradeLevel(String gradeLevel);

    public abstract Builder streetDate(Date streetDate);

    public abstract Builder language(String language);

    public abstract Builder timesBestSellerDate(Date bestSellerDate);

    public abstract Builder commonCore(Boolean isCommonCore);

    public abstract Builder chapterized(Boolean isChapterized);

    public abstract Builder titleAcquisitionStastus(String titleAcquisitionStastus);

    public abstract Builder metadataSignature(String metadataSignature);

    public abstract Content build();
  }
}
