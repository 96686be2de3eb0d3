/*
 * Carries a GroupSessionResponse and a FetchCourseModulesModel captured when the request is made,
 * then passes both, with the raw HashMap result and the exception, to the static
 * ApiManager.onFetchMeditationModulesResult.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class FetchMeditationModulesCallback implements FunctionCallback<HashMap> {
    private final GroupSessionResponse response;
    private final FetchCourseModulesModel model;
    /**
     * Each request gets its own instance, which keeps one call's context apart from another's.
     */
    FetchMeditationModulesCallback(GroupSessionResponse response, FetchCourseModulesModel model) {
        this.response = response;
        this.model = model;
    }
    @Override
    public void done(HashMap object, ParseException e) {
        ApiManager.onFetchMeditationModulesResult(response, model, object, e);
    }
}
