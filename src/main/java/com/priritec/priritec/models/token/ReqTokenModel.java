package com.priritec.priritec.models.token;

/**
 * Request of POST oauth/v2/token for an app token (grant_type "client_credentials").
 */
public class ReqTokenModel {

    /**
     * There is no username or password: this token belongs to the app and comes without a
     * refresh_token.
     */
    private String client_id;
    private String client_secret;
    private String grant_type;

    public void setClient_id(String client_id) { this.client_id = client_id; }

    public void setClient_secret(String client_secret) { this.client_secret = client_secret; }

    public void setGrant_type(String grant_type) { this.grant_type = grant_type; }
}
