/*
 * Gson-mapped token response: app_token gives the token string and expires_in its lifetime as a
 * raw int, with no expiry time computed here.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class WebAppToken {

    @SerializedName("app_token")
    private String webAppToken;

    @SerializedName("expires_in")
    private int expiresIn;

    public String getWebAppToken() {
        return webAppToken;
    }

    public void setWebAppToken(String webAppToken) {
        this.webAppToken = webAppToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
