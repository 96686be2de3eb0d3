package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Bound to a SignUpCallback instance rather than ApiManager, carrying the sign-up model into that
 * object's handler.
 */
final class AnonymousSignUpCallback implements LogInCallback {
    private final SignUpCallback outer;
    private final SignUpModel model;
    AnonymousSignUpCallback(SignUpCallback outer, SignUpModel model) {
        this.outer = outer;
        this.model = model;
    }
    @Override
    public void done(ParseUser e, ParseException error) {
        outer.onSignedUpUserResult(model, e, error);
    }
}
