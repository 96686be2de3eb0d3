/*
 * Binds an ApiManager and the FindGroupMeditationModel of one request, then calls that manager's
 * onFindGroupMeditationResult with the model, the raw List result and the exception, so the
 * handler can match the result to its request.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.event.model.FindGroupMeditationModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.List;

final class FindGroupMeditationCallback implements FunctionCallback<List> {
    private final ApiManager manager;
    private final FindGroupMeditationModel model;
    FindGroupMeditationCallback(ApiManager manager, FindGroupMeditationModel model) {
        this.manager = manager;
        this.model = model;
    }
    @Override
    public void done(List object, ParseException e) {
        manager.onFindGroupMeditationResult(model, object, e);
    }
}
