/*
 * Sends an untyped function result and its exception to the static
 * ApiManager.onUpdatePasswordResult through a single shared, stateless instance.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class UpdatePasswordCallback implements FunctionCallback<Object> {
    static final FunctionCallback<Object> INSTANCE = new UpdatePasswordCallback();
    private UpdatePasswordCallback() {}

    @Override
    public void done(Object object, ParseException e) {
        ApiManager.onUpdatePasswordResult(object, e);
    }
}
