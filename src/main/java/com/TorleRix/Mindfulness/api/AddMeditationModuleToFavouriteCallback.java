/*
 * Carries the favourite-module model from request time to the reply, then passes the model, the
 * raw cloud function result and the error to ApiManager's static handler. Both done overloads end
 * in that same handler.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.event.model.AddMeditationModuleToFavouriteModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class AddMeditationModuleToFavouriteCallback implements FunctionCallback {

    /**
     * Captured once at construction and reused unchanged for whichever done overload fires.
     */
    private final AddMeditationModuleToFavouriteModel model;

    AddMeditationModuleToFavouriteCallback(AddMeditationModuleToFavouriteModel model) {
        this.model = model;
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onAddMeditationModuleToFavouriteResult(this.model, callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onAddMeditationModuleToFavouriteResult(this.model, callback, (ParseException) e);
    }
}
