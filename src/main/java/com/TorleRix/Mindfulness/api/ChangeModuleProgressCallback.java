/*
 * Stateless reply handler for the module-progress cloud call. It casts the result to
 * ParseUserMeditationCourse and forwards it with the error to ApiManager's static handler; a null
 * result passes the cast unchanged.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationCourse;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class ChangeModuleProgressCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every progress change.
     */
    static final FunctionCallback INSTANCE = new ChangeModuleProgressCallback();

    private ChangeModuleProgressCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onChangeModuleProgressResult((ParseUserMeditationCourse) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onChangeModuleProgressResult((ParseUserMeditationCourse) callback, (ParseException) e);
    }
}
