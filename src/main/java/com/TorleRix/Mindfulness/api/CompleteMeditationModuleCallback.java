/*
 * Pairs the completed-module model captured at construction with the cloud reply, which is cast to
 * HashMap, and forwards both with the error to ApiManager's static handler.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.event.model.CompleteModuleModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class CompleteMeditationModuleCallback implements FunctionCallback {

    private final CompleteModuleModel model;

    CompleteMeditationModuleCallback(CompleteModuleModel model) {
        this.model = model;
    }

    @Override
    public void done(Object o, ParseException e) {
        // The cast lets a null result through, so on error the handler can receive a null map.
        ApiManager.onCompleteMeditationModuleResult(this.model, (HashMap) o, e);
    }

    @Override
    public void done(Object o, Throwable e) {
        ApiManager.onCompleteMeditationModuleResult(this.model, (HashMap) o, (ParseException) e);
    }
}
