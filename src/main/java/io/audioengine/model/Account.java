/*
 * Data holder for an account: an id, a name, license entries and purchases. Its JSON key names are
 * kept as constants that AccountAdapter matches when reading. Every constructor leaves the fields
 * it does not take as null, and toString returns only the name.
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class Account {

    public Long id;
    public String name;
    /**
     * Gson maps the JSON key licenses onto contentInfo, the same key that CONTENT_INFO_ATTR holds.
     */
    @SerializedName("licenses")
    public Collection<ContentInfo> contentInfo;
    public Collection<Purchase> purchases;

    public static final String ID_ATTR = "id";
    public static final String NAME_ATTR = "name";
    public static final String CONTENT_INFO_ATTR = "licenses";
    public static final String PURCHASES_ATTR = "purchases";

    public Account() {
        this.id = null;
        this.name = null;
        this.contentInfo = null;
        this.purchases = null;

    }

    public Account(Long id) {
        this.id = id;
        this.name = null;
        this.contentInfo = null;
        this.purchases = null;
    }

    public Account(Long id, String name) {
        this.id = id;
        this.name = name;
        this.contentInfo = null;
        this.purchases = null;
    }

    /**
     * The list passed in is stored by reference, so later changes the caller makes to it show
     * through contentInfo.
     */
    public Account(Long id, String name, List<ContentInfo> contentInfo) {
        this.id = id;
        this.name = name;
        this.contentInfo = contentInfo;
        this.purchases = null;
    }

    public Account(Long id, String name, List<ContentInfo> contentInfo, List<Purchase> purchases) {
        this.id = id;
        this.name = name;
        this.contentInfo = contentInfo;
        this.purchases = purchases;
    }

    @Override
    public String toString() {
        // Returns null when no name was given, as after new Account(5L).
        return name;
    }
}
