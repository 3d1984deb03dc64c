/*
 * Getter and setter pairs for a stored checkout record: ids for checkout, content, account,
 * consumer, transaction, product, license and listener, plus loan period and dates.
 */
package io.realm;

public interface CheckoutRealmProxyInterface {
    /**
     * A primitive flag kept alongside the data, so a record can be marked with isNull without
     * being removed.
     */
    public boolean realmGet$isNull();
    public void realmSet$isNull(boolean value);
    public String realmGet$checkoutId();
    public void realmSet$checkoutId(String value);
    /**
     * All checkout dates are held as strings, not Date.
     */
    public String realmGet$checkoutDate();
    public void realmSet$checkoutDate(String value);
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$consumerId();
    public void realmSet$consumerId(String value);
    public String realmGet$transId();
    public void realmSet$transId(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    public String realmGet$externalListenerId();
    public void realmSet$externalListenerId(String value);
    /**
     * loanPeriod is a boxed Integer, so it may be null when no period was set.
     */
    public Integer realmGet$loanPeriod();
    public void realmSet$loanPeriod(Integer value);
    public String realmGet$licenseId();
    public void realmSet$licenseId(String value);
    public String realmGet$expirationDate();
    public void realmSet$expirationDate(String value);
    public String realmGet$checkinDate();
    public void realmSet$checkinDate(String value);
    public String realmGet$modifiedDate();
    public void realmSet$modifiedDate(String value);
}
