/*
 * Getter and setter pairs for a stored session record holding a listener id, session key and
 * account, content, checkout and license ids.
 */
package io.realm;

public interface FindAwayRealmProxyInterface {
    /**
     * The listener id is a primitive long here, while CheckoutRealmProxyInterface stores it as a
     * String.
     */
    public long realmGet$externalListenerId();
    public void realmSet$externalListenerId(long value);
    public String realmGet$sessionKey();
    public void realmSet$sessionKey(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public String realmGet$checkoutId();
    public void realmSet$checkoutId(String value);
    public String realmGet$licenseId();
    public void realmSet$licenseId(String value);
}
