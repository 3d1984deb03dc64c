/*
 * Audiobook detail record that Gson fills from JSON and Realm stores, keyed by productId. Public
 * getters exist only for productId, duration, title, findAway and currentLocation, and setters
 * only for the first three. Every other field is reachable only through the realmGet$/realmSet$
 * accessors, which read and write the fields directly in this class. The authors list is marked
 * Ignore and has no accessor of any kind here.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calveto_library_wheelers_data_model_AudioBookDetailRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class AudioBookDetail extends RealmObject
        implements com_calveto_library_wheelers_data_model_AudioBookDetailRealmProxyInterface {
    /**
     * Primary key: Realm keeps at most one stored object for each productId value.
     */
    @SerializedName("productId")
    @Expose
    @PrimaryKey
    private long productId;

    /**
     * The JSON key bookId lands here. The m prefix carries into the accessor names
     * realmGet$mBookId and realmSet$mBookId.
     */
    @SerializedName("bookId")
    @Expose
    private String mBookId;

    /**
     * The JSON key formatId maps to a field with a different Java name.
     */
    @SerializedName("formatId")
    @Expose
    private int ebookFormatId;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Ignore keeps Realm from storing this list. Only Gson can fill it, since no getter, setter or
     * realm accessor exists for it.
     */
    @SerializedName("authors")
    @Expose
    @Ignore
    private List<AudioAuthor> authors;

    @SerializedName("duration")
    @Expose
    private Duration duration;

    @SerializedName("findaway")
    @Expose
    private FindAway findAway;

    /**
     * This field has no Expose annotation, unlike its neighbours, so a Gson instance that requires
     * Expose skips it in both directions.
     */
    @SerializedName("currentLocation")
    private AudioBookLocation currentLocation;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("language")
    @Expose
    private String language;

    @Expose
    @SerializedName("immersiveReader")
    private boolean immersiveReader;

    public long getProductId() {
        return realmGet$productId();
    }

    public void setProductId(long productId) {
        realmSet$productId(productId);
    }

    public Duration getDuration() {
        return realmGet$duration();
    }

    public void setDuration(Duration duration) {
        realmSet$duration(duration);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public FindAway getFindAway() {
        return realmGet$findAway();
    }

    public AudioBookLocation getCurrentLocation() {
        return realmGet$currentLocation();
    }

    /**
     * Context injection runs only for Realm proxy subclasses. After that, authors is left null
     * until Gson fills it.
     */
    public AudioBookDetail() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        authors = null;
    }

    @Override
    public AudioBookLocation realmGet$currentLocation() {
        return currentLocation;
    }

    @Override
    public Duration realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$ebookFormatId() {
        return ebookFormatId;
    }

    @Override
    public FindAway realmGet$findAway() {
        return findAway;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$immersiveReader() {
        return immersiveReader;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public String realmGet$mBookId() {
        return mBookId;
    }

    @Override
    public long realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$currentLocation(AudioBookLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void realmSet$duration(Duration duration) {
        this.duration = duration;
    }

    public void realmSet$ebookFormatId(int ebookFormatId) {
        this.ebookFormatId = ebookFormatId;
    }

    public void realmSet$findAway(FindAway findAway) {
        this.findAway = findAway;
    }

    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void realmSet$immersiveReader(boolean immersiveReader) {
        this.immersiveReader = immersiveReader;
    }

    public void realmSet$language(String language) {
        this.language = language;
    }

    public void realmSet$mBookId(String mBookId) {
        this.mBookId = mBookId;
    }

    public void realmSet$productId(long productId) {
        this.productId = productId;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
