package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a checkout, carrying the chosen license id and an external listener id under
 * the JSON keys license_id and external_listener_id.
 */
public class CheckoutRequest {

    public static final String LICENSE_ID = "license_id";
    public static final String EXTERNAL_LISTENER_ID = "external_listener_id";

    @SerializedName(LICENSE_ID) String mLicenseId;
    @SerializedName(EXTERNAL_LISTENER_ID) String mExternal_listener_id;

    public CheckoutRequest(String licenceID, String externalListenerId) {
        mLicenseId = licenceID;
        mExternal_listener_id = externalListenerId;
    }
}
