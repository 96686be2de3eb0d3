/*
 * Stateless reply handler for the user-goals update. It forwards the untyped result and the error
 * to ApiManager's static handler without casting.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class UpdateUserGoalsCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every update.
     */
    static final FunctionCallback INSTANCE = new UpdateUserGoalsCallback();

    private UpdateUserGoalsCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onUpdateUserGoalsResult(callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onUpdateUserGoalsResult(callback, (ParseException) e);
    }
}
