/*
 * Bound to one ApiManager instance, this callback casts the activity-visibility reply to HashMap
 * and forwards it, with the error, to that instance's handler.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class FetchUserActivityVisibilityCallback implements FunctionCallback {

    private final ApiManager manager;

    FetchUserActivityVisibilityCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // The cast lets a null result through, so failure replies still reach the handler.
        this.manager.onFetchUserActivityVisibilityResult((HashMap) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onFetchUserActivityVisibilityResult((HashMap) callback, (ParseException) e);
    }
}
