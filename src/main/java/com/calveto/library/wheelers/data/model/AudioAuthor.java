/*
 * Author record that Gson fills from JSON, Realm stores and an Android Parcel carries; the same
 * five fields are also marked as OrmLite columns. Every public getter and setter, and getFullName,
 * goes through the realmGet$/realmSet$ accessors, which in this class read and write the plain
 * fields directly. The Parcel constructor and writeToParcel must handle the fields in the same
 * order (id, title, first, middle, last), or values land in the wrong fields.
 */
package com.calveto.library.wheelers.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import io.realm.RealmObject;
import io.realm.com_calveto_library_wheelers_data_model_AudioAuthorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AudioAuthor extends RealmObject implements Parcelable,
        com_calveto_library_wheelers_data_model_AudioAuthorRealmProxyInterface {

    /**
     * Each field has the same JSON key for Gson. Expose only matters to a Gson instance built to
     * require it.
     */
    @SerializedName("authorId")
    @Expose
    @DatabaseField
    private int authorId;

    @SerializedName("title")
    @Expose
    @DatabaseField
    private String title;

    @SerializedName("firstName")
    @Expose
    @DatabaseField
    private String firstName;

    @SerializedName("middleName")
    @Expose
    @DatabaseField
    private String middleName;

    @SerializedName("lastName")
    @Expose
    @DatabaseField
    private String lastName;

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAuthorId() {
        return realmGet$authorId();
    }

    public void setAuthorId(int authorId) {
        realmSet$authorId(authorId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getMiddleName() {
        return realmGet$middleName();
    }

    public void setMiddleName(String middleName) {
        realmSet$middleName(middleName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    /**
     * Appends each non-empty name part followed by a space, so the result keeps a trailing space.
     * For example, first "Ann", middle null and last "Lee" give "Ann Lee ". With every part null
     * or empty the result is "". The title is not included.
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();

        if (!TextUtils.isEmpty(realmGet$firstName())) {
            fullName.append(realmGet$firstName()).append(" ");
        }
        if (!TextUtils.isEmpty(realmGet$middleName())) {
            fullName.append(realmGet$middleName()).append(" ");
        }
        if (!TextUtils.isEmpty(realmGet$lastName())) {
            fullName.append(realmGet$lastName()).append(" ");
        }

        return fullName.toString();
    }

    /**
     * Context injection runs only when this instance is a RealmObjectProxy subclass; a plain
     * AudioAuthor skips it.
     */
    public AudioAuthor() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected AudioAuthor(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The read order must mirror writeToParcel: the int id first, then the title, first,
        // middle and last name strings.
        realmSet$authorId(in.readInt());
        realmSet$title(in.readString());
        realmSet$firstName(in.readString());
        realmSet$middleName(in.readString());
        realmSet$lastName(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, so adding a field means
        // changing both.
        dest.writeInt(realmGet$authorId());
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$firstName());
        dest.writeString(realmGet$middleName());
        dest.writeString(realmGet$lastName());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray
     * returns an array of nulls of the requested size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AudioAuthor> CREATOR = new Parcelable.Creator<AudioAuthor>() {
        @Override
        public AudioAuthor createFromParcel(Parcel in) {
            return new AudioAuthor(in);
        }

        @Override
        public AudioAuthor[] newArray(int size) {
            return new AudioAuthor[size];
        }
    };

    /**
     * These accessors implement the Realm proxy interface. Here they touch the backing fields
     * directly, and all the public accessors above route through them.
     */
    @Override
    public int realmGet$authorId() {
        return authorId;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$middleName() {
        return middleName;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$authorId(int authorId) {
        this.authorId = authorId;
    }

    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    public void realmSet$middleName(String middleName) {
        this.middleName = middleName;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
