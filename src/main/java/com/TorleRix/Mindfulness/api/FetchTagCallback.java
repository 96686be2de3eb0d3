/*
 * Stateless reply handler for the tag fetch. It casts the result to List and forwards it with the
 * error to ApiManager's static handler; a null result passes the cast unchanged.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.List;

final class FetchTagCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every tag fetch.
     */
    final static FunctionCallback INSTANCE = new FetchTagCallback();

    private FetchTagCallback() {
    }

    @Override
    public void done(final Object callback, final ParseException e) {
        ApiManager.onFetchTagResult((List) callback, e);
    }

    @Override
    public void done(final Object callback, final Throwable e) {
        // Narrows the Throwable so both overloads reach one handler.
        ApiManager.onFetchTagResult((List) callback, (ParseException) e);
    }
}
