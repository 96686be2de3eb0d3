/*
 * Stateless reply handler for session deletion. It forwards the untyped result and the error
 * straight to ApiManager's static handler without casting the result.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class DeleteSessionCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every deletion.
     */
    static final FunctionCallback INSTANCE = new DeleteSessionCallback();

    private DeleteSessionCallback() {
    }

    @Override
    public void done(Object object, ParseException e) {
        ApiManager.onDeleteSessionResult(object, e);
    }

    @Override
    public void done(Object object, Throwable e) {
        ApiManager.onDeleteSessionResult(object, (ParseException) e);
    }
}
