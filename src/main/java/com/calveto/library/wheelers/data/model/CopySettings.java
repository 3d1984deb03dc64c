/*
 * Holds one set of copy options, read from JSON by Gson and stored by Realm because the class
 * extends RealmObject. Gson fills the private fields by their serialized keys. Every public getter
 * and setter goes through the matching realmGet$ or realmSet$ method instead of touching the
 * field. On a Realm-managed proxy subclass, which overrides those methods, reads and writes
 * therefore reach the database, while on a plain instance they fall through to the fields. Every
 * field is boxed (Boolean, Double or Integer), so any key missing from the JSON leaves null.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_calveto_library_wheelers_data_model_CopySettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface here gives the class its own realmGet$/realmSet$ pairs, which a
 * proxy subclass can override while plain instances keep these field-backed versions.
 */
@SuppressWarnings("unused")
public class CopySettings extends RealmObject
        implements com_calveto_library_wheelers_data_model_CopySettingsRealmProxyInterface {

    @Expose
    @SerializedName("allowDrmByPass")
    private Boolean allowDrmByPass;
    @Expose
    @SerializedName("allowHold")
    private Boolean allowHold;
    @Expose
    @SerializedName("allowLoan")
    private Boolean allowLoan;
    /**
     * Fees are Double, so a JSON number with a fraction such as 2.5 is kept as is, and an absent
     * key stays null rather than 0.0.
     */
    @Expose
    @SerializedName("holdFee")
    private Double holdFee;
    @Expose
    @SerializedName("loanFee")
    private Double loanFee;
    /**
     * The Integer fields from here on take whole JSON numbers such as 14, but a value like 14.5
     * makes Gson's integer reading fail the parse. An absent key stays null.
     */
    @Expose
    @SerializedName("maxHoldDurationInDays")
    private Integer maxHoldDurationInDays;
    @Expose
    @SerializedName("maxHoldsPerTitleAtOnce")
    private Integer maxHoldsPerTitleAtOnce;
    @Expose
    @SerializedName("maxLoanDurationInDays")
    private Integer maxLoanDurationInDays;
    @Expose
    @SerializedName("maxLoansPerPortalAtOnce")
    private Integer maxLoansPerPortalAtOnce;
    @Expose
    @SerializedName("maxLoansPerPortalPerMonth")
    private Integer maxLoansPerPortalPerMonth;
    @Expose
    @SerializedName("maxLoansPerTitlePerPortalAtOnce")
    private Integer maxLoansPerTitlePerPortalAtOnce;
    @Expose
    @SerializedName("maxLoansPerUserAtOnce")
    private Integer maxLoansPerUserAtOnce;
    /**
     * Kept as a raw Integer code with no range check here; it is null when the key is missing.
     */
    @Expose
    @SerializedName("paymentOption")
    private Integer paymentOption;

    /**
     * On a proxy subclass realm$injectObjectContext() runs in the constructor, before any accessor
     * is used. On a plain unmanaged instance the check fails and the object is just a holder of
     * fields.
     */
    public CopySettings() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     *
     * @return
     * The allowDrmByPass
     */
    public Boolean getAllowDrmByPass() {
        // Reads through realmGet$ rather than the field, because on a managed object the field may
        // not hold the stored value and only the proxy's override reads the database row.
        return realmGet$allowDrmByPass();
    }

    /**
     *
     * @return
     * The allowHold
     */
    public Boolean getAllowHold() {
        return realmGet$allowHold();
    }

    /**
     *
     * @return
     * The allowLoan
     */
    public Boolean getAllowLoan() {
        return realmGet$allowLoan();
    }

    /**
     *
     * @return
     * The holdFee
     */
    public Double getHoldFee() {
        // Returns null when holdFee was never set, and unboxing that into a double at the call
        // site would throw NullPointerException.
        return realmGet$holdFee();
    }

    /**
     *
     * @return
     * The loanFee
     */
    public Double getLoanFee() {
        return realmGet$loanFee();
    }

    /**
     *
     * @return
     * The maxHoldDurationInDays
     */
    public Integer getMaxHoldDurationInDays() {
        // Like every Integer getter here, this can return null, so callers comparing against an
        // int must check for null first.
        return realmGet$maxHoldDurationInDays();
    }

    /**
     *
     * @return
     * The maxHoldsPerTitleAtOnce
     */
    public Integer getMaxHoldsPerTitleAtOnce() {
        return realmGet$maxHoldsPerTitleAtOnce();
    }

    /**
     *
     * @return
     * The maxLoanDurationInDays
     */
    public Integer getMaxLoanDurationInDays() {
        return realmGet$maxLoanDurationInDays();
    }

    /**
     *
     * @return
     * The maxLoansPerPortalAtOnce
     */
    public Integer getMaxLoansPerPortalAtOnce() {
        return realmGet$maxLoansPerPortalAtOnce();
    }

    /**
     *
     * @return
     * The maxLoansPerPortalPerMonth
     */
    public Integer getMaxLoansPerPortalPerMonth() {
        return realmGet$maxLoansPerPortalPerMonth();
    }

    /**
     *
     * @return
     * The maxLoansPerTitlePerPortalAtOnce
     */
    public Integer getMaxLoansPerTitlePerPortalAtOnce() {
        return realmGet$maxLoansPerTitlePerPortalAtOnce();
    }

    /**
     *
     * @return
     * The maxLoansPerUserAtOnce
     */
    public Integer getMaxLoansPerUserAtOnce() {
        return realmGet$maxLoansPerUserAtOnce();
    }

    /**
     *
     * @return
     * The paymentOption
     */
    public Integer getPaymentOption() {
        return realmGet$paymentOption();
    }

    /**
     *
     * @param allowDrmByPass
     * The allowDrmByPass
     */
    public void setAllowDrmByPass(Boolean allowDrmByPass) {
        // Writes via realmSet$, so on a managed object the proxy's override stores the value,
        // which Realm allows only inside a write transaction.
        realmSet$allowDrmByPass(allowDrmByPass);
    }

    /**
     *
     * @param allowHold
     * The allowHold
     */
    public void setAllowHold(Boolean allowHold) {
        realmSet$allowHold(allowHold);
    }

    /**
     *
     * @param allowLoan
     * The allowLoan
     */
    public void setAllowLoan(Boolean allowLoan) {
        realmSet$allowLoan(allowLoan);
    }

    /**
     *
     * @param holdFee
     * The holdFee
     */
    public void setHoldFee(Double holdFee) {
        // Accepts null, which clears the fee to null rather than to zero.
        realmSet$holdFee(holdFee);
    }

    /**
     *
     * @param loanFee
     * The loanFee
     */
    public void setLoanFee(Double loanFee) {
        realmSet$loanFee(loanFee);
    }

    /**
     *
     * @param maxHoldDurationInDays
     * The maxHoldDurationInDays
     */
    public void setMaxHoldDurationInDays(Integer maxHoldDurationInDays) {
        realmSet$maxHoldDurationInDays(maxHoldDurationInDays);
    }

    /**
     *
     * @param maxHoldsPerTitleAtOnce
     * The maxHoldsPerTitleAtOnce
     */
    public void setMaxHoldsPerTitleAtOnce(Integer maxHoldsPerTitleAtOnce) {
        realmSet$maxHoldsPerTitleAtOnce(maxHoldsPerTitleAtOnce);
    }

    /**
     *
     * @param maxLoanDurationInDays
     * The maxLoanDurationInDays
     */
    public void setMaxLoanDurationInDays(Integer maxLoanDurationInDays) {
        realmSet$maxLoanDurationInDays(maxLoanDurationInDays);
    }

    /**
     *
     * @param maxLoansPerPortalAtOnce
     * The maxLoansPerPortalAtOnce
     */
    public void setMaxLoansPerPortalAtOnce(Integer maxLoansPerPortalAtOnce) {
        realmSet$maxLoansPerPortalAtOnce(maxLoansPerPortalAtOnce);
    }

    /**
     *
     * @param maxLoansPerPortalPerMonth
     * The maxLoansPerPortalPerMonth
     */
    public void setMaxLoansPerPortalPerMonth(Integer maxLoansPerPortalPerMonth) {
        realmSet$maxLoansPerPortalPerMonth(maxLoansPerPortalPerMonth);
    }

    /**
     *
     * @param maxLoansPerTitlePerPortalAtOnce
     * The maxLoansPerTitlePerPortalAtOnce
     */
    public void setMaxLoansPerTitlePerPortalAtOnce(Integer maxLoansPerTitlePerPortalAtOnce) {
        realmSet$maxLoansPerTitlePerPortalAtOnce(maxLoansPerTitlePerPortalAtOnce);
    }

    /**
     *
     * @param maxLoansPerUserAtOnce
     * The maxLoansPerUserAtOnce
     */
    public void setMaxLoansPerUserAtOnce(Integer maxLoansPerUserAtOnce) {
        realmSet$maxLoansPerUserAtOnce(maxLoansPerUserAtOnce);
    }

    /**
     *
     * @param paymentOption
     * The paymentOption
     */
    public void setPaymentOption(Integer paymentOption) {
        // The value passes unchecked to realmSet$, so any Integer, including null or a negative
        // number, is stored exactly as given.
        realmSet$paymentOption(paymentOption);
    }

    /**
     * Used when the object is not a Realm proxy: it returns the plain field that Gson filled or a
     * setter wrote.
     */
    @Override
    public Boolean realmGet$allowDrmByPass() {
        return allowDrmByPass;
    }

    @Override
    public Boolean realmGet$allowHold() {
        return allowHold;
    }

    @Override
    public Boolean realmGet$allowLoan() {
        return allowLoan;
    }

    @Override
    public Double realmGet$holdFee() {
        return holdFee;
    }

    @Override
    public Double realmGet$loanFee() {
        return loanFee;
    }

    @Override
    public Integer realmGet$maxHoldDurationInDays() {
        return maxHoldDurationInDays;
    }

    @Override
    public Integer realmGet$maxHoldsPerTitleAtOnce() {
        return maxHoldsPerTitleAtOnce;
    }

    @Override
    public Integer realmGet$maxLoanDurationInDays() {
        return maxLoanDurationInDays;
    }

    @Override
    public Integer realmGet$maxLoansPerPortalAtOnce() {
        return maxLoansPerPortalAtOnce;
    }

    @Override
    public Integer realmGet$maxLoansPerPortalPerMonth() {
        return maxLoansPerPortalPerMonth;
    }

    @Override
    public Integer realmGet$maxLoansPerTitlePerPortalAtOnce() {
        return maxLoansPerTitlePerPortalAtOnce;
    }

    @Override
    public Integer realmGet$maxLoansPerUserAtOnce() {
        return maxLoansPerUserAtOnce;
    }

    @Override
    public Integer realmGet$paymentOption() {
        // As with every realmGet$ here, no default is substituted, so a missing JSON key comes
        // back as null.
        return paymentOption;
    }

    /**
     * This is the unmanaged side of the setter path; it assigns the field directly, with no
     * validation and no transaction needed.
     */
    @Override
    public void realmSet$allowDrmByPass(Boolean allowDrmByPass) {
        this.allowDrmByPass = allowDrmByPass;
    }

    @Override
    public void realmSet$allowHold(Boolean allowHold) {
        this.allowHold = allowHold;
    }

    @Override
    public void realmSet$allowLoan(Boolean allowLoan) {
        this.allowLoan = allowLoan;
    }

    @Override
    public void realmSet$holdFee(Double holdFee) {
        this.holdFee = holdFee;
    }

    @Override
    public void realmSet$loanFee(Double loanFee) {
        this.loanFee = loanFee;
    }

    @Override
    public void realmSet$maxHoldDurationInDays(Integer maxHoldDurationInDays) {
        this.maxHoldDurationInDays = maxHoldDurationInDays;
    }

    @Override
    public void realmSet$maxHoldsPerTitleAtOnce(Integer maxHoldsPerTitleAtOnce) {
        this.maxHoldsPerTitleAtOnce = maxHoldsPerTitleAtOnce;
    }

    @Override
    public void realmSet$maxLoanDurationInDays(Integer maxLoanDurationInDays) {
        this.maxLoanDurationInDays = maxLoanDurationInDays;
    }

    @Override
    public void realmSet$maxLoansPerPortalAtOnce(Integer maxLoansPerPortalAtOnce) {
        this.maxLoansPerPortalAtOnce = maxLoansPerPortalAtOnce;
    }

    @Override
    public void realmSet$maxLoansPerPortalPerMonth(Integer maxLoansPerPortalPerMonth) {
        this.maxLoansPerPortalPerMonth = maxLoansPerPortalPerMonth;
    }

    @Override
    public void realmSet$maxLoansPerTitlePerPortalAtOnce(Integer maxLoansPerTitlePerPortalAtOnce) {
        this.maxLoansPerTitlePerPortalAtOnce = maxLoansPerTitlePerPortalAtOnce;
    }

    @Override
    public void realmSet$maxLoansPerUserAtOnce(Integer maxLoansPerUserAtOnce) {
        this.maxLoansPerUserAtOnce = maxLoansPerUserAtOnce;
    }

    @Override
    public void realmSet$paymentOption(Integer paymentOption) {
        // Plain field assignment; a proxy subclass replaces this to write the database instead.
        this.paymentOption = paymentOption;
    }

}
