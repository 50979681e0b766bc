package com.belsadex.cairocic.model;

/**
 * Answer of the login call (ldap_auth); Gson fills the fields from the JSON keys of the same name.
 */
public class LoginResponse {
    /**
     * Names must match the JSON keys. A missing key leaves login false and the strings null.
     */
    public boolean login;
    public String username;
    public String campus;
    public String token;

    public LoginResponse() {}

    public boolean getLogin() {
        return login;
    }

    public String getUsername() {
        return username;
    }

    public String getCampus() {
        return campus;
    }

    public String getToken() {
        return token;
    }
}
