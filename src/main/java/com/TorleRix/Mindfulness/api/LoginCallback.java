/*
 * Passes the ParseUser and any ParseException from a login to onLoginWithEmailUserResult on the
 * ApiManager given at construction.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class LoginCallback implements LogInCallback {
    private final ApiManager manager;
    LoginCallback(ApiManager manager) {
        this.manager = manager;
    }
    @Override
    public void done(ParseUser e, ParseException error) {
        manager.onLoginWithEmailUserResult(e, error);
    }
}
