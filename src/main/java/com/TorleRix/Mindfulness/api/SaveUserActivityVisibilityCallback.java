/*
 * Stateless reply handler for saving activity visibility. It forwards the untyped result and the
 * error to ApiManager's static handler without casting.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class SaveUserActivityVisibilityCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every save call.
     */
    static final FunctionCallback INSTANCE = new SaveUserActivityVisibilityCallback();

    private SaveUserActivityVisibilityCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onSaveUserActivityVisibilityResult(callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onSaveUserActivityVisibilityResult(callback, (ParseException) e);
    }
}
