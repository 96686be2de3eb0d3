/*
 * Forwards an untyped function result and its exception to
 * ApiManager.onLoginAnonymousFunctionResult through a single shared, stateless instance.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class InnerFunctionCallback implements FunctionCallback<Object> {
    static final FunctionCallback<Object> INSTANCE = new InnerFunctionCallback();
    private InnerFunctionCallback() {}

    @Override
    public void done(Object object, ParseException e) {
        ApiManager.onLoginAnonymousFunctionResult(object, e);
    }
}
