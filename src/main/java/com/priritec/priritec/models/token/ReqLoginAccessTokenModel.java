package com.priritec.priritec.models.token;

/**
 * Request of POST oauth/v2/token for a user token (grant_type "password").
 */
public class ReqLoginAccessTokenModel {

    /**
     * The field names are sent as the request keys, so renaming a field changes the request.
     */
    private String client_id;
    private String client_secret;
    private String username;
    private String password;
    /**
     * This is "password" here, unlike the "client_credentials" of ReqTokenModel, and the answer
     * then also carries a refresh_token.
     */
    private String grant_type;

    public String getClient_id() { return client_id; }
    public void setClient_id(String client_id) { this.client_id = client_id; }

    public String getClient_secret() { return client_secret; }
    public void setClient_secret(String client_secret) { this.client_secret = client_secret; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getGrant_type() { return grant_type; }
    public void setGrant_type(String grant_type) { this.grant_type = grant_type; }
}
