/*
 * Bound to one ApiManager instance, this callback casts the group-session creation reply to
 * HashMap and forwards it, with the error, to that instance's handler rather than a static one.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class CreateGroupSessionCallback implements FunctionCallback {

    private final ApiManager manager;

    CreateGroupSessionCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // A null result passes the HashMap cast unchanged.
        this.manager.onCreateGroupSessionResult((HashMap) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onCreateGroupSessionResult((HashMap) callback, (ParseException) e);
    }
}
