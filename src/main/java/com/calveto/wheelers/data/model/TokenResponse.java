/*
 * Holds an access token and a patron id, both as text, in capitalized fields that have no
 * serialization annotations and only plain accessors.
 */
package com.calveto.wheelers.data.model;

public class TokenResponse {
    String AccessToken;
    String PatronId;

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getPatronId() {
        return PatronId;
    }

    public void setPatronId(String patronId) {
        PatronId = patronId;
    }
}
