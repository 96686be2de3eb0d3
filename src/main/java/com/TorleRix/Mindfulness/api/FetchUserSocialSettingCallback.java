/*
 * Bound to one ApiManager instance, this callback casts the social-setting reply to HashMap and
 * forwards it, with the error, to that instance's handler.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class FetchUserSocialSettingCallback implements FunctionCallback {

    private final ApiManager manager;

    FetchUserSocialSettingCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // A null result passes the HashMap cast unchanged, so failure replies still reach the
        // handler.
        this.manager.onFetchUserSocialSettingResult((HashMap) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onFetchUserSocialSettingResult((HashMap) callback, (ParseException) e);
    }
}
