/*
 * Carries the favourite-course model from request time to the reply, then passes the model, the
 * raw cloud function result and the error to ApiManager's static handler. Both done overloads end
 * in that same handler.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.event.model.AddMeditationCourseToFavouriteModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class AddMeditationCourseToFavouriteCallback implements FunctionCallback {

    /**
     * Captured once at construction and reused unchanged for whichever done overload fires.
     */
    private final AddMeditationCourseToFavouriteModel model;

    AddMeditationCourseToFavouriteCallback(AddMeditationCourseToFavouriteModel model) {
        this.model = model;
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onAddMeditationCourseToFavouriteResult(this.model, callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        // Narrows the Throwable to ParseException so this overload can share the handler
        // signature.
        ApiManager.onAddMeditationCourseToFavouriteResult(this.model, callback, (ParseException) e);
    }
}
