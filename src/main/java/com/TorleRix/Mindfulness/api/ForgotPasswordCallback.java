/*
 * Passes an untyped cloud function result and any ParseException to the static
 * ApiManager.onForgotPasswordResult through one shared, stateless instance.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class ForgotPasswordCallback implements FunctionCallback<Object> {
    static final FunctionCallback<Object> INSTANCE = new ForgotPasswordCallback();
    private ForgotPasswordCallback() {}

    @Override
    public void done(Object object, ParseException e) {
        ApiManager.onForgotPasswordResult(object, e);
    }
}
