/*
 * Stores five string identifiers (account, content, session key, license, checkout) plus a numeric
 * external listener id. Gson fills them from JSON, and Realm can persist the object. The public
 * accessors route through the @Override'd realmGet$/realmSet$ methods of
 * FindAwayRealmProxyInterface, so on a managed object reads and writes go to Realm instead of the
 * fields. The string ids stay null when absent from the JSON.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.FindAwayRealmProxyInterface;
import io.realm.RealmObject;

public class FindAway extends RealmObject implements FindAwayRealmProxyInterface {

    @Expose
    @SerializedName("accountId")
    private String accountId;
    @Expose
    @SerializedName("contentId")
    private String contentId;
    @Expose
    @SerializedName("sessionKey")
    private String sessionKey;
    @Expose
    @SerializedName("licenseId")
    private String licenseId;
    @Expose
    @SerializedName("checkoutId")
    private String checkoutId;
    /**
     * Unlike the string ids, this is a primitive long. An absent key leaves 0, and a JSON value
     * that is not a whole number within long range makes Gson throw.
     */
    @Expose
    @SerializedName("externalListenerId")
    private long externalListenerId;

    public String getAccountId() {
        return realmGet$accountId();
    }

    public void setAccountId(String accountId) {
        realmSet$accountId(accountId);
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public String getSessionKey() {
        return realmGet$sessionKey();
    }

    public void setSessionKey(String sessionKey) {
        realmSet$sessionKey(sessionKey);
    }

    public String getLicenseId() {
        return realmGet$licenseId();
    }

    public void setLicenseId(String licenseId) {
        realmSet$licenseId(licenseId);
    }

    public String getCheckoutId() {
        return realmGet$checkoutId();
    }

    public void setCheckoutId(String checkoutId) {
        realmSet$checkoutId(checkoutId);
    }

    /**
     * Returns 0 rather than null when nothing was set, so a caller cannot tell an unset listener
     * id from one equal to 0.
     */
    public long getExternalListenerId() {
        return realmGet$externalListenerId();
    }

    public void setExternalListenerId(long externalListenerId) {
        realmSet$externalListenerId(externalListenerId);
    }


    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public String realmGet$checkoutId() {
        return checkoutId;
    }

    @Override
    public String realmGet$contentId() {
        return contentId;
    }

    @Override
    public long realmGet$externalListenerId() {
        return externalListenerId;
    }

    @Override
    public String realmGet$licenseId() {
        return licenseId;
    }

    @Override
    public String realmGet$sessionKey() {
        return sessionKey;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$checkoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    @Override
    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void realmSet$externalListenerId(long externalListenerId) {
        this.externalListenerId = externalListenerId;
    }

    @Override
    public void realmSet$licenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    @Override
    public void realmSet$sessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
