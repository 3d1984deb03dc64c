/*
 * Pairs one Content, read from the JSON key "audiobook", with a list of License records.
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentLicenseBundle {
    public static final String CONTENT_ATTR = "audiobook";

    @SerializedName(CONTENT_ATTR)
    public Content content;
    public List<License> licenses;

    public ContentLicenseBundle () {
        // The list starts empty, so a bundle made here, or read from JSON without "licenses", does
        // not begin with a null list.
        this.licenses = new ArrayList<>();
    }
}
