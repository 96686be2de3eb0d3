/*
 * Bound to one ApiManager instance, this callback forwards the untyped progress reply and the
 * error to that instance's handler. The handler, not this class, decides the result's shape.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class FetchUserProgressCallback implements FunctionCallback {

    private final ApiManager manager;

    FetchUserProgressCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // No cast is made, so any result type or null reaches the handler as is.
        this.manager.onFetchUserProgressResult(callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onFetchUserProgressResult(callback, (ParseException) e);
    }
}
