/*
 * Handles the answer of the sign_up cloud function in two stages. done turns the returned object
 * into a SignUpWithEmailResponse and makes its token the current Parse session, handing itself and
 * the model to AnonymousSignUpCallback. onSignedUpUserResult takes a user and an error for the
 * same model. Both stages treat NO_GOALS_ERROR alike: they post IfNoGoalsEvents with REGISTER and
 * the entered name, e-mail and password, and keep those three in DataManager. Any other error
 * posts SignUpEvent.OnError with the message ParseErrorUtils builds.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.TorleRix.Mindfulness.api.model.response.SignUpWithEmailResponse;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.IfNoGoalsEvents;
import com.TorleRix.Mindfulness.event.api.SignUpEvent;
import com.TorleRix.Mindfulness.manager.DataManager;
import com.TorleRix.Mindfulness.utils.converter.ParseErrorUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import static com.TorleRix.Mindfulness.api.ApiManager.NO_GOALS_ERROR;
import static com.TorleRix.Mindfulness.api.ApiManager.REGISTER;

/**
 * ApiManager.signUp's answer to sign_up: becomes the new user's session, then finishes sign-up
 * through AnonymousSignUpCallback.
 */
final class SignUpCallback implements FunctionCallback<Object> {
    private final ApiManager manager;
    private final SignUpModel model;

    SignUpCallback(ApiManager manager, SignUpModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void done(Object object, ParseException e) {
        if (e == null) {
            // The result arrives as an untyped object, so Gson writes it to JSON and reads it back
            // to get a typed response; only its token is used here.
            SignUpWithEmailResponse signUpResponse = manager.gson.fromJson(manager.gson.toJson(object), SignUpWithEmailResponse.class);
            ParseUser.becomeInBackground(
                    signUpResponse.getToken(),
                    new AnonymousSignUpCallback(this, model)
            );
        } else {


            // NO_GOALS_ERROR is not reported as OnError; instead the credentials go out in
            // IfNoGoalsEvents and are stored in DataManager.
            if (e.getCode() == NO_GOALS_ERROR){
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(REGISTER,model.getName(),model.getEmail(),model.getPassword()));
                DataManager.getInstance().saveData(model.getName(),model.getEmail(),model.getPassword());}
            else
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    void onSignedUpUserResult(SignUpModel model, ParseUser user, ParseException e1) {
        // On success it starts fetching meditation time, marks the user as new and not anonymous,
        // and posts OnDone. It then clears the credentials that DataManager may hold from an
        // earlier NO_GOALS_ERROR.
        if (e1 == null) {
            manager.fetchUserMeditationTime();
            PreferenceUtils.getInstance().setKeyIsNewUser(true);
            PreferenceUtils.getInstance().setIsAnonymousUser(false);
            MainThreadBus.getInstance().post(new SignUpEvent.OnDone());
            DataManager.getInstance().clearData();
        }else{
            if (e1.getCode() == NO_GOALS_ERROR){
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(REGISTER,model.getName(),model.getEmail(),model.getPassword()));
                DataManager.getInstance().saveData(model.getName(),model.getEmail(),model.getPassword());
            }
            else
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(ParseErrorUtils.getMessage(e1)));
        }
    }
}
