package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

public class AudioBookResponse {

    @SerializedName("book") public AudioBookDetail book;

    /**
     * The JSON key "portal" maps to a Patron field and "patron" to a Portal field, so renaming
     * either field must keep its SerializedName key.
     */
    @SerializedName("portal")public Patron portal;

    @SerializedName("patron")public Portal patron;
}
