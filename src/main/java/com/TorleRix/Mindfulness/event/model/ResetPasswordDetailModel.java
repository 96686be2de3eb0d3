package com.TorleRix.Mindfulness.event.model;

public class ResetPasswordDetailModel {
    private String userIdentifier;
    /**
     * Held as an int, so leading zeros of an entered code are lost; 0123 becomes 123.
     */
    private int code;

    public ResetPasswordDetailModel(String userIdentifier, int code) {
        this.userIdentifier = userIdentifier;
        this.code = code;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }



}
