/*
 * Carries the community-like model from request time to the reply, then passes the model, the
 * untyped result and the error to ApiManager's static handler from either done overload.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.event.model.LikeCommunityModel;
import com.parse.FunctionCallback;
import com.parse.ParseException;

final class LikeCommunityModuleCallback implements FunctionCallback {

    /**
     * Captured once at construction and reused unchanged for whichever done overload fires.
     */
    private final LikeCommunityModel model;

    LikeCommunityModuleCallback(LikeCommunityModel model) {
        this.model = model;
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onLikeCommunityModuleResult(this.model, callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onLikeCommunityModuleResult(this.model, callback, (ParseException) e);
    }
}
