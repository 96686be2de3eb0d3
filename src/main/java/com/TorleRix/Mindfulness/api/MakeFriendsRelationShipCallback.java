/*
 * Bound to one ApiManager instance, this callback forwards the untyped friend-relationship reply
 * and the error to that instance's handler. The handler, not this class, interprets the result.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class MakeFriendsRelationShipCallback implements FunctionCallback {

    private final ApiManager manager;

    MakeFriendsRelationShipCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // No cast is made, so any result type or null reaches the handler as is.
        this.manager.onMakeFriendsRelationShipResult(callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onMakeFriendsRelationShipResult(callback, (ParseException) e);
    }
}
