package com.TorleRix.Mindfulness.event.model;

/**
 * The device token to store on the current user; an empty one clears it.
 */
public class DeviceTokenModel {
    private String deviceToken;

    public DeviceTokenModel(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
