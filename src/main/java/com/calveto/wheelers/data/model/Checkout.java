/*
 * Records one audiobook loan, both as a Gson model for checkout JSON and as a Realm object stored
 * on the device. Most fields map to snake_case JSON keys through the constants, and dates are kept
 * as unparsed strings. The constructors set only a subset of fields, and the rest are filled by
 * deserialization or through the realmSet$ accessors. The isNull flag lets a Checkout object
 * itself stand for "no checkout".
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.CheckoutRealmProxyInterface;
import io.realm.RealmObject;

public class Checkout extends RealmObject implements CheckoutRealmProxyInterface {

    /**
     * Each constant is the JSON key for the field that uses it in SerializedName, so changing a
     * value changes which key Gson reads and writes.
     */
    public static final String CONTENT_ID_ATTR = "audiobook_id";
    public static final String ACCOUNT_ID_ATTR = "account_id";
    public static final String CONSUMER_ID_ATTR = "consumer_key";
    public static final String CHECKOUT_DATE_ATTR = "checkout_date";
    public static final String CHECKOUT_ID = "checkout_id";
    public static final String CHECKIN_DATE_ATTR = "checkin_date";
    public static final String MODIFIED_DATE = "modified_date";
    public static final String EXPIRATION_DATE_ATTR = "expiration_date";
    public static final String LOAN_PERIOD_ATTR = "loan_period_minutes";
    public static final String LICENSE_ID = "license_id";
    public static final String EXTERNAL_LISTENER_ID = "external_listener_id";

    @SerializedName(CONTENT_ID_ATTR) public String contentId;
    @SerializedName(ACCOUNT_ID_ATTR) public String accountId;
    @SerializedName(CONSUMER_ID_ATTR) public String consumerId;
    @SerializedName(CHECKOUT_DATE_ATTR) public String checkoutDate;

    @SerializedName(CHECKOUT_ID) public String checkoutId;
    @SerializedName(CHECKIN_DATE_ATTR) public String checkinDate;
    @SerializedName(MODIFIED_DATE) public String modifiedDate;
    @SerializedName(EXPIRATION_DATE_ATTR) public String expirationDate;
    @SerializedName(LICENSE_ID) public String licenseId;
    @SerializedName(EXTERNAL_LISTENER_ID) public String externalListenerId;
    /**
     * The loan period is a boxed Integer, so it can be null, unlike the primitive fields. Its JSON
     * key is loan_period_minutes.
     */
    @SerializedName(LOAN_PERIOD_ATTR) public Integer loanPeriod;

    /**
     * productId and transId have no SerializedName, so Gson maps them by their field names.
     */
    public String productId;
    public String transId;

    /**
     * When this is set, the object marks the absence of a checkout instead of describing a real
     * loan.
     */
    public boolean isNull;

    /**
     * Only this constructor defaults the loan period to 0. The other three do not call it.
     */
    public Checkout() {
        realmSet$loanPeriod(0);
    }

    /**
     * Leaves every other field at its default, including a null loanPeriod.
     */
    public Checkout(boolean isNull) {
        realmSet$isNull(isNull);
    }

    /**
     * Sets only the three identifying ids, and loanPeriod stays null.
     */
    public Checkout(String accountId, String consumerId, String contentId) {
        realmSet$accountId(accountId);
        realmSet$consumerId(consumerId);
        realmSet$contentId(contentId);
    }

    /**
     * Stores the given loanPeriod as is, so passing null keeps it null.
     */
    public Checkout(String accountId, String consumerId, String contentId, Integer loanPeriod) {
        realmSet$accountId(accountId);
        realmSet$consumerId(consumerId);
        realmSet$contentId(contentId);
        realmSet$loanPeriod(loanPeriod);
    }

    /**
     * These accessors implement Realm's proxy interface. For an object managed by Realm, the
     * generated proxy overrides them to read and write the database, which is why the constructors
     * call them instead of assigning the fields.
     */
    @Override
    public boolean realmGet$isNull() {
        return isNull;
    }

    @Override
    public void realmSet$isNull(boolean isNull) {
        this.isNull = isNull;
    }

    @Override
    public String realmGet$checkoutId() {
        return checkoutId;
    }

    @Override
    public void realmSet$checkoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    @Override
    public Integer realmGet$loanPeriod() {
        return loanPeriod;
    }

    @Override
    public void realmSet$loanPeriod(Integer loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    @Override
    public String realmGet$contentId() {
        return contentId;
    }

    @Override
    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String realmGet$transId() {
        return transId;
    }

    @Override
    public void realmSet$transId(String transId) {
        this.transId = transId;
    }

    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String realmGet$consumerId() {
        return consumerId;
    }

    @Override
    public void realmSet$consumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    @Override
    public String realmGet$checkoutDate() {
        return checkoutDate;
    }

    @Override
    public void realmSet$checkoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    @Override
    public String realmGet$checkinDate() {
        return checkinDate;
    }

    @Override
    public void realmSet$checkinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    @Override
    public String realmGet$modifiedDate() {
        return modifiedDate;
    }

    @Override
    public void realmSet$modifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public String realmGet$expirationDate() {
        return expirationDate;
    }

    @Override
    public void realmSet$expirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public String realmGet$licenseId() {
        return licenseId;
    }

    @Override
    public void realmSet$licenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    @Override
    public String realmGet$externalListenerId() {
        return externalListenerId;
    }

    @Override
    public void realmSet$externalListenerId(String externalListenerId) {
        this.externalListenerId = externalListenerId;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

}
