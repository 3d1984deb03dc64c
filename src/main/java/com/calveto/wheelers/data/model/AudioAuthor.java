/*
 * Author record for an audiobook that Gson fills from JSON, Realm and ORMLite store, and Android
 * passes between components as a Parcelable. Every public getter and setter goes through the
 * realmGet$/realmSet$ pair for its field, and those pairs at the end of the class are the only
 * code that reads or writes the fields. Parceling writes and reads the five fields in one fixed
 * order, and getFullName builds a display name from the name parts.
 */
package com.calveto.wheelers.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import io.realm.AudioAuthorRealmProxyInterface;
import io.realm.RealmObject;

public class AudioAuthor extends RealmObject implements AudioAuthorRealmProxyInterface, Parcelable {

  /**
   * Rebuilds instances through the protected Parcel constructor; newArray returns an array of the
   * given size whose slots are all null.
   */
  public static final Creator<AudioAuthor> CREATOR = new Creator<AudioAuthor>() {
    @Override
    public AudioAuthor createFromParcel(final Parcel in) {
      return new AudioAuthor(in);
    }

    @Override
    public AudioAuthor[] newArray(final int size) {
      return new AudioAuthor[size];
    }
  };

  @SerializedName("authorId")
  @Expose
  @DatabaseField(columnName = "authorId")
  private int authorId;
  @SerializedName("title")
  @Expose
  @DatabaseField(columnName = "title")
  private String title;
  @SerializedName("firstName")
  @Expose
  @DatabaseField(columnName = "firstName")
  private String firstName;
  @SerializedName("middleName")
  @Expose
  @DatabaseField(columnName = "middleName")
  private String middleName;
  @SerializedName("lastName")
  @Expose
  @DatabaseField(columnName = "lastName")
  private String lastName;

  /**
   * No args constructor for use in serialization
   */
  public AudioAuthor() {
  }

  /**
   * @return The authorId
   */
  public int getAuthorId() {
    // Reads through realmGet$ rather than the field so that a Realm proxy subclass overriding that
    // accessor supplies the stored value; the other getters and setters follow the same pattern.
    return realmGet$authorId();
  }

  /**
   * @param authorId The authorId
   */
  public void setAuthorId(final int authorId) {
    realmSet$authorId(authorId);
  }

  /**
   * @return The title
   */
  public String getTitle() {
    return realmGet$title();
  }

  /**
   * @param title The title
   */
  public void setTitle(final String title) {
    realmSet$title(title);
  }

  /**
   * @return The firstName
   */
  public String getFirstName() {
    return realmGet$firstName();
  }

  /**
   * @param firstName The firstName
   */
  public void setFirstName(final String firstName) {
    realmSet$firstName(firstName);
  }

  /**
   * @return The middleName
   */
  public String getMiddleName() {
    return realmGet$middleName();
  }

  /**
   * @param middleName The middleName
   */
  public void setMiddleName(final String middleName) {
    realmSet$middleName(middleName);
  }

  /**
   * @return The lastName
   */
  public String getLastName() {
    return realmGet$lastName();
  }

  /**
   * @param lastName The lastName
   */
  public void setLastName(final String lastName) {
    realmSet$lastName(lastName);
  }

  /**
   * Joins first, middle and last name, skips any part that is null or empty, and leaves a space
   * after each part it keeps; title is not included. For example first "Ann", middle null and last
   * "Lee" gives "Ann Lee " with a trailing space, and all three empty gives "".
   */
  public String getFullName() {
    final StringBuilder stringBuilder = new StringBuilder();
    if (!TextUtils.isEmpty(realmGet$firstName())) {
      stringBuilder.append(realmGet$firstName()).append(" ");
    }
    if (!TextUtils.isEmpty(realmGet$middleName())) {
      stringBuilder.append(realmGet$middleName()).append(" ");
    }
    if (!TextUtils.isEmpty(realmGet$lastName())) {
      stringBuilder.append(realmGet$lastName()).append(" ");
    }
    return stringBuilder.toString();
  }

  /**
   * Must read in exactly the order writeToParcel writes: int authorId, then title, firstName,
   * middleName, lastName; changing one side alone shifts every later value into the wrong field.
   */
  protected AudioAuthor(final Parcel in) {
    realmSet$authorId(in.readInt());
    realmSet$title(in.readString());
    realmSet$firstName(in.readString());
    realmSet$middleName(in.readString());
    realmSet$lastName(in.readString());
  }

  @Override
  public int describeContents() {
    // Zero declares no special contents such as file descriptors in the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeInt(realmGet$authorId());
    dest.writeString(realmGet$title());
    dest.writeString(realmGet$firstName());
    dest.writeString(realmGet$middleName());
    dest.writeString(realmGet$lastName());
  }

  @Override public int realmGet$authorId() {
    return authorId;
  }

  @Override public String realmGet$firstName() {
    return firstName;
  }

  @Override public String realmGet$lastName() {
    return lastName;
  }

  @Override public String realmGet$middleName() {
    return middleName;
  }

  @Override public String realmGet$title() {
    return title;
  }

  @Override public void realmSet$authorId(int value) {
    authorId = value;
  }

  @Override public void realmSet$firstName(String value) {
    firstName = value;
  }

  @Override public void realmSet$lastName(String value) {
    lastName = value;
  }

  @Override public void realmSet$middleName(String value) {
    middleName = value;
  }

  @Override public void realmSet$title(String value) {
    title = value;
  }
}
