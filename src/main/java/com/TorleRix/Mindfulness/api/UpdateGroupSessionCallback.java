/*
 * Bound to one ApiManager instance, this callback casts the group-session update reply to HashMap
 * and forwards it, with the error, to that instance's handler.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class UpdateGroupSessionCallback implements FunctionCallback {

    private final ApiManager manager;

    UpdateGroupSessionCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // A null result passes the HashMap cast unchanged.
        this.manager.onUpdateGroupSessionResult((HashMap) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onUpdateGroupSessionResult((HashMap) callback, (ParseException) e);
    }
}
