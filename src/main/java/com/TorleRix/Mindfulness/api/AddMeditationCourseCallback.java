/*
 * Forwards the result of a cloud function that yields a ParseUserMeditationCourse to
 * ApiManager.onAddMeditationCourseResult, passing the result and the exception through unchanged.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationCourse;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class AddMeditationCourseCallback implements FunctionCallback<ParseUserMeditationCourse> {
    /**
     * This class holds no state, so one shared instance serves every call.
     */
    static final FunctionCallback<ParseUserMeditationCourse> INSTANCE = new AddMeditationCourseCallback();
    private AddMeditationCourseCallback() {}

    @Override
    public void done(ParseUserMeditationCourse object, ParseException e) {
        ApiManager.onAddMeditationCourseResult(object, e);
    }
}
