/*
 * Stateless reply handler for the user-modules fetch. It casts the result to ArrayList and
 * forwards it with the error to ApiManager's static handler; a null result passes the cast
 * unchanged.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

final class FetchUserModulesCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every fetch.
     */
    static final FunctionCallback INSTANCE = new FetchUserModulesCallback();

    private FetchUserModulesCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onFetchUserModulesResult((ArrayList) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onFetchUserModulesResult((ArrayList) callback, (ParseException) e);
    }
}
