/*
 * Holds one user's state for one module: a completion flag and time, favourite and like flags, and
 * pointers to the module and to the user's course record. Missing flags read as false, and a
 * missing completion time reads as null.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("UserMeditationModule")
public class ParseUserMeditationModule extends ParseObject {
    private static final String KEY_IS_COMPLETED = "isCompleted";
    private static final String KEY_MODULE = "module";
    private static final String KEY_USER_COURSE = "userCourse";
    private static final String KEY_IS_FAVOURITE = "isFavorited";
    /**
     * The like flag here is stored under "isLiked", while ParseUserMeditationCourse uses "isLike",
     * so the two keys differ.
     */
    private static final String KEY_IS_LIKE = "isLiked";
    private static final String KEY_COMPLETED_AT = "completedAt";

    public boolean getIsCompleted() {
        return getBoolean(KEY_IS_COMPLETED);
    }

    public ParseMeditationModule getModule() {
        return (ParseMeditationModule) getParseObject(KEY_MODULE);
    }

    public ParseUserMeditationCourse getUserCourse() { return (ParseUserMeditationCourse) getParseObject(KEY_USER_COURSE); }

    public Date getCompletedAt() { return getDate(KEY_COMPLETED_AT); }

    public boolean isFavourite() { return getBoolean(KEY_IS_FAVOURITE); }

    public boolean isLike() { return getBoolean(KEY_IS_LIKE); }
}
