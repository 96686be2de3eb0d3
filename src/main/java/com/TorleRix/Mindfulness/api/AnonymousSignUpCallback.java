package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Bound to an ApiManager$1 instance rather than ApiManager, carrying the sign-up model into that
 * object's handler.
 */
final class AnonymousSignUpCallback implements LogInCallback {
    private final ApiManager$1 outer;
    private final SignUpModel model;
    AnonymousSignUpCallback(ApiManager$1 outer, SignUpModel model) {
        this.outer = outer;
        this.model = model;
    }
    @Override
    public void done(ParseUser e, ParseException error) {
        outer._lambda$done$0$ApiManager$1(model, e, error);
    }
}
