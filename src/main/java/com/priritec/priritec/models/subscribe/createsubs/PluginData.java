package com.priritec.priritec.models.subscribe.createsubs;

/**
 * The store's purchase: product id and purchase token.
 */
public class PluginData {

    /**
     * The field names are the JSON keys subscription_id and token.
     */
    private String subscription_id;
    private String token;

    public void setSubscription_id(String subscription_id) { this.subscription_id = subscription_id; }

    public void setToken(String token) { this.token = token; }
}
