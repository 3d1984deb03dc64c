package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a checkout reply, pairing the resulting Checkout with the licenses still
 * available for the title.
 */
public class CheckoutResponse {

    public static final String AVAILABLE_LICENSES = "available_licenses";
    public Checkout checkout;
    @SerializedName(AVAILABLE_LICENSES)
    public AvailableLicenses availableLicenses;
}
