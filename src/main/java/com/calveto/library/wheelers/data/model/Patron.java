/*
 * Holds a user's access token, numeric patron id and username, mapped from JSON by Gson; unlike
 * the Realm models it is a plain object.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Patron {

    @SerializedName("accessToken")
    @Expose
    private String accessToken;

    @SerializedName("patronId")
    @Expose
    private long patronId;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Adds the scheme used in an Authorization header: a stored token abc yields Bearer abc, and a
     * null token yields Bearer null. Passing this result back to the setter would double the
     * prefix.
     */
    public String getAccessToken() {
        return String.format("%s %s", "Bearer", accessToken);
    }

    public long getPatronId() {
        return patronId;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
