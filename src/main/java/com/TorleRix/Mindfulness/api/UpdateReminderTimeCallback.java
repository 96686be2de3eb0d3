/*
 * After a save, hands the app's own ParseUser model and the ParseMeditationTime captured at
 * construction, together with any ParseException, to the static
 * ApiManager.onUpdateReminderTimeResult.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationTime;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class UpdateReminderTimeCallback implements SaveCallback {
    /**
     * This field has the app model type imported above, not com.parse.ParseUser.
     */
    private final ParseUser user;
    private final ParseMeditationTime time;
    UpdateReminderTimeCallback(ParseUser user, ParseMeditationTime time) {
        this.user = user;
        this.time = time;
    }
    @Override
    public void done(ParseException e) {
        ApiManager.onUpdateReminderTimeResult(user, time, e);
    }
}
