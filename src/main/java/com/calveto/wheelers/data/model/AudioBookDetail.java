/*
 * Audiobook metadata that Gson maps from JSON and Realm stores, holding identifiers, descriptive
 * text, prices, flags, nested FindAway and Duration objects, and author and chapter lists. Several
 * fields take a different name from their JSON key: bookId fills mBookId, formatId fills
 * ebookFormatId, cover fills coverUrl and findaway fills findAway. Scalar and nested-object fields
 * go through realmGet$/realmSet$ pairs, while authors and chapters are plain fields with no Realm
 * pair. Many fields, such as description, language and the prices, are reachable only through
 * their realmGet$/realmSet$ methods.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AudioBookDetailRealmProxyInterface;
import io.realm.RealmObject;

import java.util.List;

public class AudioBookDetail extends RealmObject implements AudioBookDetailRealmProxyInterface {

  @SerializedName("bookId")
  @Expose
  private String mBookId;
  /**
   * A long here, while AudioBookCopyStatus stores productId as an int; values above
   * Integer.MAX_VALUE fit here but not there.
   */
  @SerializedName("productId")
  @Expose
  private long productId;
  @SerializedName("ebookSpecId")
  @Expose
  private int ebookSpecId;
  @SerializedName("supplierId")
  @Expose
  private int supplierId;
  /**
   * JSON key formatId lands in ebookFormatId, read with getEbookFormatId.
   */
  @SerializedName("formatId")
  @Expose
  private int ebookFormatId;
  /**
   * isbN13 and the descriptive fields that follow up to activeDate have no public accessor and are
   * read only through their realmGet$ methods.
   */
  @SerializedName("isbN13")
  @Expose
  private String isbN13;
  @SerializedName("size")
  @Expose
  private String size;
  @SerializedName("title")
  @Expose
  private String title;
  @SerializedName("abridgement")
  @Expose
  private boolean abridgement;
  @SerializedName("sampleUrl")
  @Expose
  private String sampleUrl;
  @SerializedName("description")
  @Expose
  private String description;
  @SerializedName("language")
  @Expose
  private String language;
  @SerializedName("publisherId")
  @Expose
  private int publisherId;
  @SerializedName("publisherName")
  @Expose
  private String publisherName;
  @SerializedName("publicationDate")
  @Expose
  private String publicationDate;
  @SerializedName("activeDate")
  @Expose
  private String activeDate;
  /**
   * JSON key cover lands in coverUrl, so getCoverUrl returns whatever string the cover key held.
   */
  @SerializedName("cover")
  @Expose
  private String coverUrl;
  /**
   * Boolean wrappers here and below are null when their key is absent from the JSON, so callers
   * must not unbox them without a null check; the primitive abridgement, by contrast, defaults to
   * false.
   */
  @SerializedName("hasImage")
  @Expose
  private Boolean hasImage;
  @SerializedName("imageUrl")
  @Expose
  private String imageUrl;
  @SerializedName("isEnabled")
  @Expose
  private Boolean isEnabled;
  @SerializedName("isFree")
  @Expose
  private Boolean isFree;
  @SerializedName("isDrmFree")
  @Expose
  private Boolean isDrmFree;
  @SerializedName("readProhibited")
  @Expose
  private Boolean readProhibited;
  /**
   * ageMin and ageMax are primitive ints, so an absent key leaves 0, indistinguishable from an
   * explicit 0.
   */
  @SerializedName("ageMin")
  @Expose
  private int ageMin;
  @SerializedName("ageMax")
  @Expose
  private int ageMax;
  @SerializedName("externalItemId")
  @Expose
  private String externalItemId;
  /**
   * Prices are Double wrappers and are null when absent; isoCurrencyCode holds the currency as a
   * separate string with no pairing enforced here.
   */
  @SerializedName("publisherPrice")
  @Expose
  private Double publisherPrice;
  @SerializedName("wholesalePrice")
  @Expose
  private Double wholesalePrice;
  /**
   * JSON key findaway, all lowercase, fills findAway; the nested object is stored through
   * realmSet$findAway like a scalar field.
   */
  @SerializedName("findaway")
  @Expose
  private FindAway findAway;
  @SerializedName("isoCurrencyCode")
  @Expose
  private String isoCurrencyCode;
  /**
   * Duration is a nested object kept as a reference like findAway, null when the JSON has no
   * duration key.
   */
  @SerializedName("duration")
  @Expose
  private Duration duration;
  /**
   * Null until Gson fills it or setAuthors is called; getAuthors returns this list itself, not a
   * copy.
   */
  @SerializedName("authors")
  @Expose
  private List<AudioAuthor> authors = null;

  @Expose
  private List<AudioChapter> chapters = null;

  public String getBookId() {
    return realmGet$mBookId();
  }

  public void setBookId(final String bookId) {
    realmSet$mBookId(bookId);
  }


  public long getProductId() {
    return realmGet$productId();
  }

  public void setProductId(final long productId) {
    realmSet$productId(productId);
  }


  public int getEbookFormatId() {
    return realmGet$ebookFormatId();
  }

  public void setEbookFormatId(final int ebookFormatId) {
    realmSet$ebookFormatId(ebookFormatId);
  }

  public String getTitle() {
    return realmGet$title();
  }

  public void setTitle(final String title) {
    realmSet$title(title);
  }

  public String getCoverUrl() {
    return realmGet$coverUrl();
  }

  public void setCoverUrl(final String coverUrl) {
    realmSet$coverUrl(coverUrl);
  }

  /**
   * size is kept as the raw JSON string; no numeric parsing happens here.
   */
  public String getSize() {
    return realmGet$size();
  }

  public void setSize(final String size) {
    realmSet$size(size);
  }

  public String getExternalItemId() {
    return realmGet$externalItemId();
  }

  public void setExternalItemId(final String externalItemId) {
    realmSet$externalItemId(externalItemId);
  }

  /**
   * Returns the nested FindAway object itself, so edits through it change the one this detail
   * holds.
   */
  public FindAway getFindAway() {
    return realmGet$findAway();
  }

  public void setFindAway(final FindAway findAway) {
    realmSet$findAway(findAway);
  }

  public Duration getDuration() {
    return realmGet$duration();
  }

  public void setDuration(final Duration duration) {
    realmSet$duration(duration);
  }

  public List<AudioAuthor> getAuthors() {
    return authors;
  }

  public void setAuthors(final List<AudioAuthor> authors) {
    this.authors = authors;
  }


  /**
   * Sets nothing, so reference fields start null and primitives at 0 or false until Gson or a
   * setter fills them.
   */
  public AudioBookDetail() {
  }

  /**
   * Each realmGet$ below returns its field directly; the public getters above call these so a
   * Realm proxy subclass overriding them supplies stored values.
   */
  @Override public boolean realmGet$abridgement() {
    return abridgement;
  }

  @Override public String realmGet$activeDate() {
    return activeDate;
  }

  @Override public int realmGet$ageMax() {
    return ageMax;
  }

  @Override public int realmGet$ageMin() {
    return ageMin;
  }

  @Override public String realmGet$coverUrl() {
    return coverUrl;
  }

  @Override public String realmGet$description() {
    return description;
  }

  @Override public Duration realmGet$duration() {
    return duration;
  }

  @Override public int realmGet$ebookFormatId() {
    return ebookFormatId;
  }

  @Override public int realmGet$ebookSpecId() {
    return ebookSpecId;
  }

  @Override public String realmGet$externalItemId() {
    return externalItemId;
  }

  @Override public FindAway realmGet$findAway() {
    return findAway;
  }

  @Override public Boolean realmGet$hasImage() {
    return hasImage;
  }

  @Override public String realmGet$imageUrl() {
    return imageUrl;
  }

  @Override public Boolean realmGet$isDrmFree() {
    return isDrmFree;
  }

  @Override public Boolean realmGet$isEnabled() {
    return isEnabled;
  }

  @Override public Boolean realmGet$isFree() {
    return isFree;
  }

  @Override public String realmGet$isbN13() {
    return isbN13;
  }

  @Override public String realmGet$isoCurrencyCode() {
    return isoCurrencyCode;
  }

  @Override public String realmGet$language() {
    return language;
  }

  @Override public String realmGet$mBookId() {
    return mBookId;
  }

  @Override public long realmGet$productId() {
    return productId;
  }

  @Override public String realmGet$publicationDate() {
    return publicationDate;
  }

  @Override public int realmGet$publisherId() {
    return publisherId;
  }

  @Override public String realmGet$publisherName() {
    return publisherName;
  }

  @Override public Double realmGet$publisherPrice() {
    return publisherPrice;
  }

  @Override public Boolean realmGet$readProhibited() {
    return readProhibited;
  }

  @Override public String realmGet$sampleUrl() {
    return sampleUrl;
  }

  @Override public String realmGet$size() {
    return size;
  }

  @Override public int realmGet$supplierId() {
    return supplierId;
  }

  @Override public String realmGet$title() {
    return title;
  }

  @Override public Double realmGet$wholesalePrice() {
    return wholesalePrice;
  }

  /**
   * Each realmSet$ below assigns its field with no validation; null is accepted for every
   * reference and wrapper type.
   */
  @Override public void realmSet$abridgement(boolean value) {
    abridgement = value;
  }

  @Override public void realmSet$activeDate(String value) {
    activeDate = value;
  }

  @Override public void realmSet$ageMax(int value) {
    ageMax = value;
  }

  @Override public void realmSet$ageMin(int value) {
    ageMin = value;
  }

  @Override public void realmSet$coverUrl(String value) {
    coverUrl = value;
  }

  @Override public void realmSet$description(String value) {
    description = value;
  }

  @Override public void realmSet$duration(Duration value) {
    duration = value;
  }

  @Override public void realmSet$ebookFormatId(int value) {
    ebookFormatId = value;
  }

  @Override public void realmSet$ebookSpecId(int value) {
    ebookSpecId = value;
  }

  @Override public void realmSet$externalItemId(String value) {
    externalItemId = value;
  }

  @Override public void realmSet$findAway(FindAway value) {
    findAway = value;
  }

  @Override public void realmSet$hasImage(Boolean value) {
    hasImage = value;
  }

  @Override public void realmSet$imageUrl(String value) {
    imageUrl = value;
  }

  @Override public void realmSet$isDrmFree(Boolean value) {
    isDrmFree = value;
  }

  @Override public void realmSet$isEnabled(Boolean value) {
    isEnabled = value;
  }

  @Override public void realmSet$isFree(Boolean value) {
    isFree = value;
  }

  @Override public void realmSet$isbN13(String value) {
    isbN13 = value;
  }

  @Override public void realmSet$isoCurrencyCode(String value) {
    isoCurrencyCode = value;
  }

  @Override public void realmSet$language(String value) {
    language = value;
  }

  @Override public void realmSet$mBookId(String value) {
    mBookId = value;
  }

  /**
   * Accepts the full long range, matching getProductId and setProductId.
   */
  @Override public void realmSet$productId(long value) {
    productId = value;
  }

  @Override public void realmSet$publicationDate(String value) {
    publicationDate = value;
  }

  @Override public void realmSet$publisherId(int value) {
    publisherId = value;
  }

  @Override public void realmSet$publisherName(String value) {
    publisherName = value;
  }

  @Override public void realmSet$publisherPrice(Double value) {
    publisherPrice = value;
  }

  @Override public void realmSet$readProhibited(Boolean value) {
    readProhibited = value;
  }

  @Override public void realmSet$sampleUrl(String value) {
    sampleUrl = value;
  }

  @Override public void realmSet$size(String value) {
    size = value;
  }

  @Override public void realmSet$supplierId(int value) {
    supplierId = value;
  }

  @Override public void realmSet$title(String value) {
    title = value;
  }

  /**
   * The wholesale price may be set to null, which realmGet$wholesalePrice then returns as is.
   */
  @Override public void realmSet$wholesalePrice(Double value) {
    wholesalePrice = value;
  }
}
