/*
 * Binds a portal's url, hostSub and name to JSON keys of the same names, with plain getters and
 * setters. Unlike LoanStatusItem it is not a Realm object, and a missing key leaves its field
 * null.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Portal {
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("url")
    private String url;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("hostSub")
    private String hostSub;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("name")
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHostSub() {
        return hostSub;
    }

    public void setHostSub(String hostSub) {
        this.hostSub = hostSub;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
