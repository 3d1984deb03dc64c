/*
 * Declares Realm's get and set accessors for a title's copy settings: whether loans, holds and DRM
 * bypass are allowed, loan and hold fees, loan and hold limits, and a payment option. Every field
 * uses a boxed type, so any of them can hold null.
 */
package io.realm;

public interface com_calveto_library_wheelers_data_model_CopySettingsRealmProxyInterface {
    /**
     * These Boolean getters return boxed values, so a caller that unboxes one to a primitive
     * boolean must check for null first, or unboxing throws NullPointerException.
     */
    public Boolean realmGet$allowDrmByPass();
    public void realmSet$allowDrmByPass(Boolean value);
    public Boolean realmGet$allowHold();
    public void realmSet$allowHold(Boolean value);
    public Boolean realmGet$allowLoan();
    public void realmSet$allowLoan(Boolean value);
    public Double realmGet$holdFee();
    public void realmSet$holdFee(Double value);
    public Double realmGet$loanFee();
    public void realmSet$loanFee(Double value);
    public Integer realmGet$maxHoldDurationInDays();
    public void realmSet$maxHoldDurationInDays(Integer value);
    public Integer realmGet$maxHoldsPerTitleAtOnce();
    public void realmSet$maxHoldsPerTitleAtOnce(Integer value);
    public Integer realmGet$maxLoanDurationInDays();
    public void realmSet$maxLoanDurationInDays(Integer value);
    public Integer realmGet$maxLoansPerPortalAtOnce();
    public void realmSet$maxLoansPerPortalAtOnce(Integer value);
    public Integer realmGet$maxLoansPerPortalPerMonth();
    public void realmSet$maxLoansPerPortalPerMonth(Integer value);
    public Integer realmGet$maxLoansPerTitlePerPortalAtOnce();
    public void realmSet$maxLoansPerTitlePerPortalAtOnce(Integer value);
    public Integer realmGet$maxLoansPerUserAtOnce();
    public void realmSet$maxLoansPerUserAtOnce(Integer value);
    public Integer realmGet$paymentOption();
    public void realmSet$paymentOption(Integer value);
}
