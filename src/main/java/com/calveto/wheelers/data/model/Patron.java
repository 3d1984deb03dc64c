/*
 * Carries a patron's username, numeric id and access token as decoded from JSON, with getters and
 * setters over the three fields.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Patron {
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("username")
    private String username;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("patronId")
    private long patronId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("accessToken")
    private String accessToken;

    /**
     * Returns the token with a Bearer prefix, so "abc" becomes "Bearer abc" and a null token
     * becomes "Bearer null". Passing this result back to the setter would add the prefix twice.
     */
    public String getAccessToken() {
        return String.format("%s %s", "Bearer", accessToken);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getPatronId() {
        return patronId;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
