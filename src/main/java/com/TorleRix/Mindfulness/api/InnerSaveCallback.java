/*
 * Reports the outcome of a save, which is only a possible ParseException, to
 * ApiManager.onUpdateReminderTimeUserResult through one shared instance.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class InnerSaveCallback implements SaveCallback {
    static final SaveCallback INSTANCE = new InnerSaveCallback();
    private InnerSaveCallback() {}

    @Override
    public void done(ParseException e) {
        ApiManager.onUpdateReminderTimeUserResult(e);
    }
}
