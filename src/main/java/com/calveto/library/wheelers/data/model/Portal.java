/*
 * Holds a host value and a URL mapped from the JSON keys hostSub and url; the setters store values
 * as given, with no parsing or validation.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Portal {

    @SerializedName("hostSub")
    @Expose
    private String hostSub;
    @SerializedName("url")
    @Expose
    private String url;


    public String getHostSub() {
        return hostSub;
    }

    public String getUrl() {
        return url;
    }

    public void setHostSub(String hostSub) {
        this.hostSub = hostSub;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
