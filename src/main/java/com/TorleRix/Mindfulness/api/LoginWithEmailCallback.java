/*
 * Bound to one ApiManager instance, this callback forwards the untyped email-login reply and the
 * error to that instance's handler; no cast is applied to the result.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class LoginWithEmailCallback implements FunctionCallback {

    private final ApiManager manager;

    LoginWithEmailCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object result, ParseException e) {
        this.manager.onLoginWithEmailResult(result, e);
    }

    @Override
    public void done(Object result, Throwable e) {
        // Narrows the Throwable so both overloads reach one handler.
        this.manager.onLoginWithEmailResult(result, (ParseException) e);
    }
}
