package com.priritec.priritec.models.subscribe.createsubs;

/**
 * Request of POST /api/v1/subscriptions: the store ("googlestore") and its purchase data.
 */
public class ReqCreateSubsModel {

    /**
     * The field names double as the keys plugin_name and plugin_data. plugin_data nests
     * PluginData.
     */
    private String plugin_name;
    private PluginData plugin_data;

    public void setPlugin_name(String plugin_name) { this.plugin_name = plugin_name; }

    public void setPlugin_data(PluginData plugin_data) { this.plugin_data = plugin_data; }
}
