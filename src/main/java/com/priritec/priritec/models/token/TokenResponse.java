package com.priritec.priritec.models.token;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST oauth/v2/token; refresh_token comes only with a password grant.
 */
public class TokenResponse {

    @SerializedName("access_token")
    private String accessToken;
    /**
     * Null for an app token. Gson maps it by its field name refresh_token.
     */
    private String refresh_token;

    public String getAccessToken() { return accessToken; }

    public String getRefresh_token() { return refresh_token; }
}
