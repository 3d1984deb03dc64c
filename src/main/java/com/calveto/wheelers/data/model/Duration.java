/*
 * Holds a start date, an end date and a day count, read from JSON by Gson and storable in Realm.
 * The public accessors delegate to realmGet$/realmSet$ so a managed copy reads and writes the
 * database.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DurationRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

public class Duration extends RealmObject implements DurationRealmProxyInterface {

    /**
     * How the JSON text becomes a Date depends on the date format configured on the Gson instance,
     * and a value it cannot parse makes deserialisation throw.
     */
    @SerializedName("starts")
    @Expose
    private Date starts;
    @SerializedName("ends")
    @Expose
    private Date ends;
    /**
     * The primitive int makes a missing key read as 0. Nothing here checks it against the span
     * between starts and ends.
     */
    @SerializedName("days")
    @Expose
    private int days;

    public Date getStarts() {
        return realmGet$starts();
    }

    public void setStarts(Date starts) {
        realmSet$starts(starts);
    }

    public Date getEnds() {
        return realmGet$ends();
    }

    public void setEnds(Date ends) {
        realmSet$ends(ends);
    }

    public int getDays() {
        return realmGet$days();
    }

    public void setDays(int days) {
        realmSet$days(days);
    }

    public int realmGet$days() {
        return days;
    }

    public Date realmGet$ends() {
        return ends;
    }


    public Date realmGet$starts() {
        return starts;
    }


    public void realmSet$days(int days) {
        this.days = days;
    }


    public void realmSet$ends(Date ends) {
        this.ends = ends;
    }


    public void realmSet$starts(Date starts) {
        this.starts = starts;
    }

}
