/*
 * Bound to one ApiManager instance, this callback casts the group-session fetch reply to List and
 * forwards it, with the error, to that instance's handler.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.List;

final class FetchGroupSessionCallback implements FunctionCallback {

    private final ApiManager manager;

    FetchGroupSessionCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // List is the interface type here, so any list implementation or null passes the cast.
        this.manager.onFetchGroupSessionResult((List) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onFetchGroupSessionResult((List) callback, (ParseException) e);
    }
}
