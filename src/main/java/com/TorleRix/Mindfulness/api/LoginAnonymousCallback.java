/*
 * Stateless LogInCallback for anonymous sign-in. It forwards the ParseUser and the error to
 * ApiManager's static handler through its single done method.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class LoginAnonymousCallback implements LogInCallback {

    /**
     * Holds no fields, so one shared instance serves every sign-in.
     */
    static final LogInCallback INSTANCE = new LoginAnonymousCallback();

    private LoginAnonymousCallback() {
    }

    @Override
    public void done(ParseUser parseUser, ParseException e) {
        ApiManager.onLoginAnonymousResult(parseUser, e);
    }
}
