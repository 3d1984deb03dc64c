/*
 * Carries a group of identifiers plus a session key, filled from JSON by Gson through the
 * serialized names and stored by Realm as a RealmObject. Every field has a plain getter and setter
 * with no checks, so nulls and empty strings pass through unchanged.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FindAway extends RealmObject {

    @SerializedName("accountId")
    @Expose
    private String accountId;
    @SerializedName("checkoutId")
    @Expose
    private String checkoutId;
    @SerializedName("contentId")
    @Expose
    private String contentId;
    /**
     * This is a primitive long, so a missing or null JSON value leaves it at 0 rather than null.
     * Callers cannot tell an absent value from a real zero.
     */
    @SerializedName("externalListenerId")
    @Expose
    private long externalListenerId;
    @SerializedName("licenseId")
    @Expose
    private String licenseId;
    @SerializedName("sessionKey")
    @Expose
    private String sessionKey;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getExternalListenerId() {
        return externalListenerId;
    }

    public void setExternalListenerId(long externalListenerId) {
        this.externalListenerId = externalListenerId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
