/*
 * Stateless reply handler for sending feedback. It forwards the untyped result and the error to
 * ApiManager's static handler without casting.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class SendFeedbackCallback implements FunctionCallback {

    /**
     * Holds no fields, so one shared instance serves every send.
     */
    static final FunctionCallback INSTANCE = new SendFeedbackCallback();

    private SendFeedbackCallback() {
    }

    @Override
    public void done(Object callback, ParseException e) {
        ApiManager.onSendFeedbackResult(callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        ApiManager.onSendFeedbackResult(callback, (ParseException) e);
    }
}
