/*
 * Stateless reply handler for the community fetch. It casts the result to ArrayList and forwards
 * it with the error to ApiManager's static handler; a null result passes the cast unchanged.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

final class FetchCommunityCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance is reused for every fetch.
     */
    static final FunctionCallback INSTANCE = new FetchCommunityCallback();

    private FetchCommunityCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onFetchCommunityResult((ArrayList) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onFetchCommunityResult((ArrayList) callback, (ParseException) e);
    }
}
