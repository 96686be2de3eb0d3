/*
 * Keeps an ApiManager instance and a map given at construction. When the friend-history reply
 * arrives, it passes that same map back alongside the untyped result and the error to the instance
 * handler.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Map;

final class FetchFriendHistoryCallback implements FunctionCallback {

    private final ApiManager manager;
    /**
     * Raw Map held by reference for the life of this callback and returned to the handler with the
     * result.
     */
    private final Map map;

    FetchFriendHistoryCallback(ApiManager manager, Map map) {
        this.manager = manager;
        this.map = map;
    }

    @Override
    public void done(Object callback, ParseException e) {
        this.manager.onFetchFriendHistoryResult(this.map, callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onFetchFriendHistoryResult(this.map, callback, (ParseException) e);
    }
}
