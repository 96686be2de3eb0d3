/*
 * Stateless reply handler for the add-module cloud call. It casts the result to
 * ParseUserMeditationCourse before handing it to ApiManager's static handler; a null result passes
 * through the cast unchanged.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationCourse;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class AddMeditationModuleCallback implements FunctionCallback {

    /**
     * Holds no fields, so this one shared instance can serve every add-module call.
     */
    static final FunctionCallback INSTANCE = new AddMeditationModuleCallback();

    private AddMeditationModuleCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onAddMeditationModuleResult((ParseUserMeditationCourse) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onAddMeditationModuleResult((ParseUserMeditationCourse) callback, (ParseException) e);
    }
}
