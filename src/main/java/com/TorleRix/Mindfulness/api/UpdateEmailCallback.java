/*
 * Forwards an untyped function result and any ParseException to ApiManager.onUpdateEmailResult
 * through one shared, stateless instance.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class UpdateEmailCallback implements FunctionCallback<Object> {
    static final FunctionCallback<Object> INSTANCE = new UpdateEmailCallback();
    private UpdateEmailCallback() {}
    @Override
    public void done(Object object, ParseException e) {
        ApiManager.onUpdateEmailResult(object, e);
    }
}
