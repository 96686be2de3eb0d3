/*
 * Carries the module-like model from request time to the reply, then passes the model, the untyped
 * result and the error to ApiManager's static handler. Both done overloads end in the same
 * handler.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.event.model.LikeMeditationModuleModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class LikeMeditationModuleCallback implements FunctionCallback {

    /**
     * Captured once at construction and reused unchanged for whichever done overload fires.
     */
    private final LikeMeditationModuleModel model;

    LikeMeditationModuleCallback(LikeMeditationModuleModel model) {
        this.model = model;
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onLikeMeditationModuleResult(this.model, callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onLikeMeditationModuleResult(this.model, callback, (ParseException) e);
    }
}
