/*
 * Stores a user's details in Realm, one row per url, since url is the primary key. Instances come
 * from a bare url, from a Patron (id, name, token) or from a PatronInfo (profile fields and admin
 * flag). Each constructor fills only its own subset of fields, leaving the rest at their defaults.
 */
package com.calveto.library.wheelers.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class UserInfo extends RealmObject {
    @PrimaryKey
    public String url;

    private String token;
    private long patronId;
    private long portalId;
    private String name;
    private String email;
    private String mobile;
    private String phone;
    private String role;
    private String type;
    /**
     * cookie is non-nullable in Realm and no constructor here sets it, so setCookie must be called
     * with a non-null value before the object is stored.
     */
    @Required
    private String cookie;
    private boolean isAdmin;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows back.
     */
    public UserInfo() {
    }

    public UserInfo(String url){
        this.url = url;
    }

    //create from patron
    public UserInfo(Patron patron,String url){
        this.url = url;
        setPatronId(patron.getPatronId());
        setName(patron.getUsername());
        setToken(patron.getAccessToken());
    }

    //create from patronInfo
    public UserInfo(PatronInfo patronInfo,String url)
    {
        this.url = url;
        setPatronId(patronInfo.getPatronId());
        setPortalId(patronInfo.getPortalId());
        setName(patronInfo.getName());
        setEmail(patronInfo.getEmail());
        setMobile(patronInfo.getMobile());
        setPhone(patronInfo.getPhone());
        setRole(patronInfo.getRole());
        setType(patronInfo.getType());
        setAdmin(patronInfo.isAdmin());
    }

    public String getCookie() {
        return cookie;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public long getPatronId() {
        return patronId;
    }

    public String getPhone() {
        return phone;
    }

    public long getPortalId() {
        return portalId;
    }

    public String getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPortalId(long portalId) {
        this.portalId = portalId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

}
