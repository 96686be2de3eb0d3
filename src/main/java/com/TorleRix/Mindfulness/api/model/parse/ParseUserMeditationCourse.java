/*
 * Holds one user's state for a course: progress, favourite and like flags, a pointer to the course
 * and a relation to the user's module rows. Missing flags read as false, and missing progress
 * reads as 0.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;

@ParseClassName("UserMeditationCourse")
public class ParseUserMeditationCourse extends ParseObject{
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_IS_FAVORITED = "isFavorited";
    private static final String KEY_IS_LIKE = "isLike";
    private static final String KEY_POINTER_COURSE = "course";
    private static final String KEY_RELATION_USER_MODULES = "userModules";

    public double getProgress(){ return getDouble(KEY_PROGRESS); }

    public ParseMeditationCourse getCourse(){ return (ParseMeditationCourse) getParseObject(KEY_POINTER_COURSE); }

    /**
     * Returns an unexecuted query over "userModules", whose rows come back as plain ParseObject.
     */
    public ParseQuery<ParseObject> getUserModulesRelation() {
        ParseRelation<ParseObject> relation = getRelation(KEY_RELATION_USER_MODULES);
        return relation.getQuery();
    }

    public boolean isFavourite(){ return getBoolean(KEY_IS_FAVORITED); }

    public boolean isLike(){ return getBoolean(KEY_IS_LIKE); }


}
