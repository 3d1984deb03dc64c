/*
 * Holds a span read from the JSON keys days, ends and starts and stored by Realm. The ends and
 * starts values stay as strings and have no setters here; only days can be changed.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Duration extends RealmObject {

    @SerializedName("days")
    @Expose
    private int days;
    @SerializedName("ends")
    @Expose
    private String ends;
    @SerializedName("starts")
    @Expose
    private String starts;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getEnds() {
        return ends;
    }

    public String getStarts() {
        return starts;
    }

}
