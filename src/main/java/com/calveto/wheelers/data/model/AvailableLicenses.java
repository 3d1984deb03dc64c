/*
 * Gson target listing the licenses offered for a title, grouped by how they can be obtained. Each
 * group is a list of the audio engine's License model.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableLicenses {

    /**
     * These constants are the JSON keys for the three subscription lists.
     */
    public static final String CREDIT_SUBSCRIPTION = "credit_subscription";
    public static final String UNLIMITED_SUBSCRIPTION = "unlimited_subscription";
    public static final String SUPPLEMENTAL_CREDIT_SUBSCRIPTION = "supplemental_credit_subscription";

    /**
     * These three lists carry no SerializedName, so Gson matches them by field name.
     */
    public List<io.audioengine.model.License> library;
    public List<io.audioengine.model.License> bundle;
    public List<io.audioengine.model.License> retail;

    @SerializedName(CREDIT_SUBSCRIPTION) public List<io.audioengine.model.License> creditSubscription;
    @SerializedName(UNLIMITED_SUBSCRIPTION) public List<io.audioengine.model.License> unlimitedSubscription;
    @SerializedName(SUPPLEMENTAL_CREDIT_SUBSCRIPTION) public List<io.audioengine.model.License> supplementalCreditSubscriptionLicense;
}
