package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Model representing an Audio Engine Purchase.</p>
 */
public class Purchase {

    /**
     * JSON key for the id field; the SerializedName below refers to this constant, so renaming it
     * changes the wire name.
     */
    public static final String ID_ATTR = "id";

    @SerializedName(ID_ATTR)
    private String id;

}
