/*
 * Forwards a raw HashMap result and its exception to the static
 * ApiManager.onFetchMeditationCoursesResult.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class FetchMeditationCoursesCallback implements FunctionCallback<HashMap> {
    /**
     * This class holds no state, so callers share this single instance, and the private
     * constructor allows no other.
     */
    static final FunctionCallback<HashMap> INSTANCE = new FetchMeditationCoursesCallback();
    private FetchMeditationCoursesCallback() {}
    @Override
    public void done(HashMap object, ParseException e) {
        ApiManager.onFetchMeditationCoursesResult(object, e);
    }
}
