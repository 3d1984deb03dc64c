/*
 * Getter and setter pairs for the signed-in user's record: patron and portal ids, name, email,
 * mobile and phone numbers, role, type and admin flag, along with the cookie, token and URL
 * strings.
 */
package io.realm;

public interface UserInfoRealmProxyInterface {
    public String realmGet$cookie();
    public void realmSet$cookie(String value);
    public long realmGet$patronId();
    public void realmSet$patronId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    /**
     * Cookie and token are stored as plain strings in the same record as the profile fields.
     */
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public boolean realmGet$isAdmin();
    public void realmSet$isAdmin(boolean value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public long realmGet$portalId();
    public void realmSet$portalId(long value);
}
