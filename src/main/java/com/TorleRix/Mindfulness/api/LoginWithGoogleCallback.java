/*
 * Forwards an untyped function result and its exception to onLoginWithGoogleResult on the
 * ApiManager instance captured by the constructor.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class LoginWithGoogleCallback implements FunctionCallback<Object> {
    private final ApiManager manager;
    LoginWithGoogleCallback(ApiManager manager) {
        this.manager = manager;
    }
    @Override
    public void done(Object object, ParseException e) {
        manager.onLoginWithGoogleResult(object, e);
    }
}
