/*
 * Location record mapped by Gson and stored by Realm. Its number fields are boxed (Double, Long),
 * so a missing JSON key leaves them null rather than 0, and callers that unbox getReadPercentage
 * or getPosition must handle null. Java names differ from two JSON keys: section feeds chapter and
 * url feeds part. The public getters and setters pass through the realmGet$/realmSet$ accessors,
 * which use the fields directly here.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_calveto_library_wheelers_data_model_AudioBookLocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AudioBookLocation extends RealmObject
        implements com_calveto_library_wheelers_data_model_AudioBookLocationRealmProxyInterface {

    @SerializedName("modifiedOn")
    @Expose
    private String modifiedOn;

    /**
     * Boxed so that an absent key stays distinguishable from 0.0.
     */
    @SerializedName("readPercentage")
    @Expose
    private Double readPercentage;

    /**
     * The JSON key is section, not chapter.
     */
    @SerializedName("section")
    @Expose
    private String chapter;

    /**
     * The JSON key is url, so a field named part holds whatever that key carries.
     */
    @SerializedName("url")
    @Expose
    private String part;

    @SerializedName("position")
    @Expose
    private Long position;

    /**
     * Context injection runs only when this instance is a Realm proxy subclass.
     */
    public AudioBookLocation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getModifiedOn() {
        return realmGet$modifiedOn();
    }

    public void setModifiedOn(String modifiedOn) {
        realmSet$modifiedOn(modifiedOn);
    }

    public Double getReadPercentage() {
        return realmGet$readPercentage();
    }

    public void setReadPercentage(Double readPercentage) {
        realmSet$readPercentage(readPercentage);
    }

    public String getChapter() {
        return realmGet$chapter();
    }

    public void setChapter(String chapter) {
        realmSet$chapter(chapter);
    }

    public String getPart() {
        return realmGet$part();
    }

    public void setPart(String part) {
        realmSet$part(part);
    }

    public Long getPosition() {
        return realmGet$position();
    }

    public void setPosition(Long position) {
        realmSet$position(position);
    }

    /**
     * These implement the Realm proxy interface; every public getter and setter above calls them.
     */
    @Override
    public String realmGet$chapter() {
        return chapter;
    }

    @Override
    public String realmGet$modifiedOn() {
        return modifiedOn;
    }

    @Override
    public String realmGet$part() {
        return part;
    }

    @Override
    public Long realmGet$position() {
        return position;
    }

    @Override
    public Double realmGet$readPercentage() {
        return readPercentage;
    }

    public void realmSet$chapter(String chapter) {
        this.chapter = chapter;
    }

    public void realmSet$modifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void realmSet$part(String part) {
        this.part = part;
    }

    public void realmSet$position(Long position) {
        this.position = position;
    }

    public void realmSet$readPercentage(Double readPercentage) {
        this.readPercentage = readPercentage;
    }
}
