/*
 * Holds one shelf item as a record that Gson fills from JSON and ORMLite stores as table columns.
 * It also gives items a sort order: most recently read first, then by title. The @SerializedName
 * values set the JSON keys, so title is read from "name" and cover from "imageUrl".
 */
package com.calveto.library.android.server.model.shelf;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class EPFShelfEntry implements Comparable<EPFShelfEntry>, Serializable {

    /**
     * Fixes the Java serialization version; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -8525132834488883292L;


    @DatabaseField
    private int id;

    @SerializedName(value = "name")
    @DatabaseField
    private String title;

    @SerializedName(value = "formatId")
    @DatabaseField
    private int formatId;

    @DatabaseField
    private long patronId;

    @SerializedName(value = "externalItemId")
    @DatabaseField
    private String externalItemId;

    @DatabaseField
    private String notificationStamp;

    @DatabaseField
    private String transId;

    @SerializedName(value = "startDate")
    @DatabaseField
    private String startDate;

    @SerializedName(value = "endDate")
    @DatabaseField
    private String endDate;

    @DatabaseField
    private String duration;

    @DatabaseField
    private String portalUrl;

    @SerializedName(value = "dayLoaned")
    @DatabaseField
    private int dayLoaned;

    @DatabaseField
    private int libraryId;

    @DatabaseField
    private long mLastReadDate;

    @SerializedName(value = "isHold")
    @DatabaseField
    private boolean isHold;

    @SerializedName(value = "productId")
    @DatabaseField
    private String productId;

    @SerializedName(value = "isbN13")
    @DatabaseField
    private String isbN13;

    /**
     * Boxed, so unlike the int fields it stays null when the JSON has no loanId key.
     */
    @SerializedName(value = "loanId")
    @DatabaseField
    private Integer loanId;

    @SerializedName(value = "imageUrl")
    @DatabaseField
    private String cover;

    @SerializedName(value = "portalId")
    @DatabaseField
    private long portalId;

    /**
     * ORMLite and Gson create instances through this no-argument constructor before setting
     * fields.
     */
    public EPFShelfEntry() {

    }

    /**
     * Sorts by last-read date descending: with this at 200 and o at 100, Long 100 compared to 200
     * gives -1, so this comes first. Equal dates fall back to case-sensitive title order.
     */
    @Override
    public int compareTo(EPFShelfEntry o) {
        if (this.getLastReadDate() == o.getLastReadDate()) {
            return this.getTitle().compareTo(o.getTitle());
        }
        return o.getLastReadDateBoxed().compareTo(this.getLastReadDateBoxed());
    }

    public long getLastReadDate() {
        return mLastReadDate;
    }

    /**
     * Autoboxes the date so compareTo can use Long.compareTo.
     */
    public Long getLastReadDateBoxed() {
        return mLastReadDate;
    }

    public String getTitle() {
        return title;
    }
}
