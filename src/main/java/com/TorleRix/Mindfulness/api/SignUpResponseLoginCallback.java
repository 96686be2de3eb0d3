/*
 * Keeps an ApiManager and a SignUpWithEmailResponse from when the login starts, then passes that
 * response, the ParseUser and any exception to onLoginWithGoogleUserResult.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.response.SignUpWithEmailResponse;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class SignUpResponseLoginCallback implements LogInCallback {
    private final ApiManager manager;
    private final SignUpWithEmailResponse response;
    SignUpResponseLoginCallback(ApiManager manager, SignUpWithEmailResponse response) {
        this.manager = manager;
        this.response = response;
    }
    @Override
    public void done(ParseUser e, ParseException error) {
        manager.onLoginWithGoogleUserResult(response, e, error);
    }
}
