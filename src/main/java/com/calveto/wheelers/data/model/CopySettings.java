/*
 * Holds the lending and hold rules for a copy: a payment option, whether loans and holds are
 * allowed, their fees, duration caps, and per-user, per-title and per-portal count limits. Gson
 * fills the fields from the JSON keys named by @SerializedName. Because the class extends
 * RealmObject, the same instance can also be stored in Realm. Every public getter and setter goes
 * through a matching realmGet$ or realmSet$ method instead of touching the field, so a
 * Realm-managed proxy can intercept the access. On an unmanaged object those methods simply read
 * or write the field.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CopySettingsRealmProxyInterface;
import io.realm.RealmObject;

/**
 * The proxy interface declares the realmGet$/realmSet$ pairs. For a managed object, Realm's proxy
 * subclass overrides them to read and write the database, which is why the public accessors must
 * not read the fields directly.
 */
public class CopySettings extends RealmObject implements CopySettingsRealmProxyInterface {

    /**
     * Every field uses a wrapper type, so a key missing from the JSON leaves the field null rather
     * than 0 or false. A caller that unboxes a getter result into an int, double or boolean gets a
     * NullPointerException when the server omitted the key.
     */
    @SerializedName("paymentOption")
    @Expose
    private Integer paymentOption;
    @SerializedName("allowDrmByPass")
    @Expose
    private Boolean allowDrmByPass;
    @SerializedName("allowLoan")
    @Expose
    private Boolean allowLoan;
    /**
     * Fees are binary Doubles, so an amount such as 0.10 is held only approximately and sums of
     * several fees can differ by tiny fractions.
     */
    @SerializedName("loanFee")
    @Expose
    private Double loanFee;
    @SerializedName("maxLoanDurationInDays")
    @Expose
    private Integer maxLoanDurationInDays;
    @SerializedName("maxLoansPerUserAtOnce")
    @Expose
    private Integer maxLoansPerUserAtOnce;
    @SerializedName("allowHold")
    @Expose
    private Boolean allowHold;
    @SerializedName("holdFee")
    @Expose
    private Double holdFee;

    @SerializedName("maxHoldDurationInDays")
    @Expose
    private Integer maxHoldDurationInDays;

    @SerializedName("maxHoldsPerTitleAtOnce")
    @Expose
    private Integer maxHoldsPerTitleAtOnce;
    @SerializedName("maxLoansPerPortalPerMonth")
    @Expose
    private Integer maxLoansPerPortalPerMonth;
    @SerializedName("maxLoansPerPortalAtOnce")
    @Expose
    private Integer maxLoansPerPortalAtOnce;
    @SerializedName("maxLoansPerTitlePerPortalAtOnce")
    @Expose
    private Integer maxLoansPerTitlePerPortalAtOnce;

    /**
     * Reading through realmGet$ means a managed instance returns the stored database value rather
     * than the Java field, which a managed proxy does not keep up to date.
     */
    public Integer getPaymentOption() {
        return realmGet$paymentOption();
    }

    /**
     * Writing through realmSet$ sends the change to Realm on a managed instance, and Realm throws
     * unless the call happens inside a write transaction.
     */
    public void setPaymentOption(Integer paymentOption) {
        realmSet$paymentOption(paymentOption);
    }

    public Boolean getAllowDrmByPass() {
        return realmGet$allowDrmByPass();
    }

    public void setAllowDrmByPass(Boolean allowDrmByPass) {
        realmSet$allowDrmByPass(allowDrmByPass);
    }

    public Boolean getAllowLoan() {
        return realmGet$allowLoan();
    }

    public void setAllowLoan(Boolean allowLoan) {
        realmSet$allowLoan(allowLoan);
    }

    public Double getLoanFee() {
        return realmGet$loanFee();
    }

    public void setLoanFee(Double loanFee) {
        realmSet$loanFee(loanFee);
    }

    public Integer getMaxLoanDurationInDays() {
        return realmGet$maxLoanDurationInDays();
    }

    public void setMaxLoanDurationInDays(Integer maxLoanDurationInDays) {
        realmSet$maxLoanDurationInDays(maxLoanDurationInDays);
    }

    public Integer getMaxLoansPerUserAtOnce() {
        return realmGet$maxLoansPerUserAtOnce();
    }

    public void setMaxLoansPerUserAtOnce(Integer maxLoansPerUserAtOnce) {
        realmSet$maxLoansPerUserAtOnce(maxLoansPerUserAtOnce);
    }

    public Boolean getAllowHold() {
        return realmGet$allowHold();
    }

    public void setAllowHold(Boolean allowHold) {
        realmSet$allowHold(allowHold);
    }

    public Double getHoldFee() {
        return realmGet$holdFee();
    }

    public void setHoldFee(Double holdFee) {
        realmSet$holdFee(holdFee);
    }

    public Integer getMaxHoldDurationInDays() {
        return realmGet$maxHoldDurationInDays();
    }

    public void setMaxHoldDurationInDays(Integer maxHoldDurationInDays) {
        realmSet$maxHoldDurationInDays(maxHoldDurationInDays);
    }

    public Integer getMaxHoldsPerTitleAtOnce() {
        return realmGet$maxHoldsPerTitleAtOnce();
    }

    public void setMaxHoldsPerTitleAtOnce(Integer maxHoldsPerTitleAtOnce) {
        realmSet$maxHoldsPerTitleAtOnce(maxHoldsPerTitleAtOnce);
    }

    public Integer getMaxLoansPerPortalPerMonth() {
        return realmGet$maxLoansPerPortalPerMonth();
    }

    public void setMaxLoansPerPortalPerMonth(Integer maxLoansPerPortalPerMonth) {
        realmSet$maxLoansPerPortalPerMonth(maxLoansPerPortalPerMonth);
    }

    public Integer getMaxLoansPerPortalAtOnce() {
        return realmGet$maxLoansPerPortalAtOnce();
    }

    public void setMaxLoansPerPortalAtOnce(Integer maxLoansPerPortalAtOnce) {
        realmSet$maxLoansPerPortalAtOnce(maxLoansPerPortalAtOnce);
    }

    public Integer getMaxLoansPerTitlePerPortalAtOnce() {
        return realmGet$maxLoansPerTitlePerPortalAtOnce();
    }

    public void setMaxLoansPerTitlePerPortalAtOnce(Integer maxLoansPerTitlePerPortalAtOnce) {
        realmSet$maxLoansPerTitlePerPortalAtOnce(maxLoansPerTitlePerPortalAtOnce);
    }

    /**
     * These realmGet$/realmSet$ methods are the only code that touches the fields directly. Adding
     * a field therefore needs both an accessor pair here and public getters and setters that
     * delegate to it, or managed objects will read stale field values.
     */
    public Boolean realmGet$allowDrmByPass() {
        return allowDrmByPass;
    }

    public Boolean realmGet$allowHold() {
        return allowHold;
    }

    public Boolean realmGet$allowLoan() {
        return allowLoan;
    }

    public Double realmGet$holdFee() {
        return holdFee;
    }

    public Double realmGet$loanFee() {
        return loanFee;
    }

    public Integer realmGet$maxHoldDurationInDays() {
        return maxHoldDurationInDays;
    }

    public Integer realmGet$maxHoldsPerTitleAtOnce() {
        return maxHoldsPerTitleAtOnce;
    }

    public Integer realmGet$maxLoanDurationInDays() {
        return maxLoanDurationInDays;
    }

    public Integer realmGet$maxLoansPerPortalAtOnce() {
        return maxLoansPerPortalAtOnce;
    }

    public Integer realmGet$maxLoansPerPortalPerMonth() {
        return maxLoansPerPortalPerMonth;
    }

    public Integer realmGet$maxLoansPerTitlePerPortalAtOnce() {
        return maxLoansPerTitlePerPortalAtOnce;
    }

    public Integer realmGet$maxLoansPerUserAtOnce() {
        return maxLoansPerUserAtOnce;
    }

    public Integer realmGet$paymentOption() {
        return paymentOption;
    }

    public void realmSet$allowDrmByPass(Boolean allowDrmByPass) {
        this.allowDrmByPass = allowDrmByPass;
    }

    public void realmSet$allowHold(Boolean allowHold) {
        this.allowHold = allowHold;
    }

    public void realmSet$allowLoan(Boolean allowLoan) {
        this.allowLoan = allowLoan;
    }

    public void realmSet$holdFee(Double holdFee) {
        this.holdFee = holdFee;
    }

    public void realmSet$loanFee(Double loanFee) {
        this.loanFee = loanFee;
    }

    public void realmSet$maxHoldDurationInDays(Integer maxHoldDurationInDays) {
        this.maxHoldDurationInDays = maxHoldDurationInDays;
    }

    public void realmSet$maxHoldsPerTitleAtOnce(Integer maxHoldsPerTitleAtOnce) {
        this.maxHoldsPerTitleAtOnce = maxHoldsPerTitleAtOnce;
    }

    public void realmSet$maxLoanDurationInDays(Integer maxLoanDurationInDays) {
        this.maxLoanDurationInDays = maxLoanDurationInDays;
    }

    public void realmSet$maxLoansPerPortalAtOnce(Integer maxLoansPerPortalAtOnce) {
        this.maxLoansPerPortalAtOnce = maxLoansPerPortalAtOnce;
    }

    public void realmSet$maxLoansPerPortalPerMonth(Integer maxLoansPerPortalPerMonth) {
        this.maxLoansPerPortalPerMonth = maxLoansPerPortalPerMonth;
    }

    public void realmSet$maxLoansPerTitlePerPortalAtOnce(Integer maxLoansPerTitlePerPortalAtOnce) {
        this.maxLoansPerTitlePerPortalAtOnce = maxLoansPerTitlePerPortalAtOnce;
    }

    public void realmSet$maxLoansPerUserAtOnce(Integer maxLoansPerUserAtOnce) {
        this.maxLoansPerUserAtOnce = maxLoansPerUserAtOnce;
    }

    public void realmSet$paymentOption(Integer paymentOption) {
        this.paymentOption = paymentOption;
    }

}
