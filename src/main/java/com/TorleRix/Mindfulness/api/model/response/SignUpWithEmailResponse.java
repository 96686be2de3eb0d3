package com.TorleRix.Mindfulness.api.model.response;

/**
 * Answer of the sign-up and login functions, read with Gson: the session token, and whether the
 * account was just created.
 */
public class SignUpWithEmailResponse {
    private String token;
    private boolean registered;

    public String getToken() {
        return token;
    }

    public boolean isRegistered() {
        return registered;
    }
}
