/*
 * Carries a token and a listener id that Gson reads from the JSON keys key and
 * external_listener_id into differently named String fields. With no @Expose, both fields are
 * skipped by a Gson that requires that annotation.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

public class FindAwayToken {

    @SerializedName("key")
    private String token;

    @SerializedName("external_listener_id")
    private String listenerId;

    public String getListenerId() {
        return listenerId;
    }

    public void setListenerId(String listenerId) {
        this.listenerId = listenerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
