/*
 * Bound to one ApiManager instance, this callback casts the course-fetch reply to HashMap and
 * forwards it, with the error, to that instance's handler.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class FetchMeditationCourseFromNotiCallback implements FunctionCallback {

    private final ApiManager manager;

    FetchMeditationCourseFromNotiCallback(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(Object callback, ParseException e) {
        // A null result, such as when the call failed, passes the HashMap cast unchanged.
        this.manager.onFetchMeditationCourseFromNotiResult((HashMap) callback, e);
    }

    @Override
    public void done(Object callback, Throwable e) {
        this.manager.onFetchMeditationCourseFromNotiResult((HashMap) callback, (ParseException) e);
    }
}
