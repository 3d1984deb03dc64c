package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson target pairing one audiobook, read from the "audiobook" key, with its licenses. The list
 * starts empty.
 */
public class ContentLicenseBundle {

    public static final String CONTENT_ATTR = "audiobook";

    public List<License> licenses = new ArrayList<>();

    @SerializedName(CONTENT_ATTR)
    public Content content;
}
