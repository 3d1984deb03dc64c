/*
 * Stores the current user as a Realm object built from one of three sources: a PatronInfo profile,
 * a Patron login result, or just a url. Each constructor copies only the fields its source
 * provides and leaves the rest at 0, false or null, so which getters return data depends on the
 * path used. The token and cookie can also be set later through their setters.
 */
package com.calveto.wheelers.data.model;

import io.realm.RealmObject;

public class UserInfo extends RealmObject {
    private long patronId;
    private long portalId;
    private String name;
    private String email;
    private String mobile;
    private String phone;
    private boolean isAdmin;
    private String role;
    private String type;
    private String token;
    private String cookie;
    /**
     * Public, unlike the other fields, and set by every constructor except the empty one.
     */
    public String url;

    /**
     * Copies the profile fields but no token, so getToken stays null until setToken is called.
     */
    public UserInfo(PatronInfo patronInfo, String url) {
        this.patronId = patronInfo.getPatronId();
        this.portalId = patronInfo.getPortalId();
        this.name = patronInfo.getName();
        this.email = patronInfo.getEmail();
        this.mobile = patronInfo.getMobile();
        this.phone = patronInfo.getPhone();
        this.role = patronInfo.getRole();
        this.type = patronInfo.getType();
        this.isAdmin = patronInfo.isAdmin();
        this.url = url;
    }

    /**
     * Takes only the id, name and token. The stored token already carries the Bearer prefix added
     * by Patron.getAccessToken, and portalId stays 0.
     */
    public UserInfo(Patron patron, String url) {
        this.patronId = patron.getPatronId();
        this.name = patron.getUsername();
        this.token = patron.getAccessToken();
        this.url = url;
    }

    public UserInfo(String url) { //Create Anonymous UserInfo
        this.url = url;
    }

    /**
     * Needed by Realm, which creates instances through a public no-argument constructor.
     */
    public UserInfo() {
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public long getPatronId() {
        return patronId;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    public long getPortalId() {
        return portalId;
    }

    public void setPortalId(long portalId) {
        this.portalId = portalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

}
