package com.TorleRix.Mindfulness.event.model;

/**
 * A contact-us message and the address to answer to.
 */
public class MessageModel {
    private String email;
    private String message;

    public MessageModel(String email, String message) {
        this.email = email;
        this.message = message;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }
}
