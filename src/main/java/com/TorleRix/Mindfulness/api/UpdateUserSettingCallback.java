/*
 * Stateless reply handler for the user-setting update. It forwards the untyped result and the
 * error to ApiManager's static handler without casting.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class UpdateUserSettingCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every settings update.
     */
    static final FunctionCallback INSTANCE = new UpdateUserSettingCallback();

    private UpdateUserSettingCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onUpdateUserSettingResult(callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onUpdateUserSettingResult(callback, (ParseException) e);
    }
}
