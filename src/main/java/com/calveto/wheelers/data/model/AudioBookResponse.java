package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

public class AudioBookResponse {

    @SerializedName("book") public AudioBookDetail book;

    /**
     * The JSON key "portal" maps to the Portal field and "patron" to the Patron field, so renaming
     * either field must keep its SerializedName key.
     */
    @SerializedName("portal")public Portal portal;

    @SerializedName("patron")public Patron patron;
}
