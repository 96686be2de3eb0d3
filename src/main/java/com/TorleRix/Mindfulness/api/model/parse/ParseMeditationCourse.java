/*
 * Wraps the MeditationCourse class. Plain getters read course fields, and fetchGoals loads the
 * course's goals relation in the background. Instead of returning the goals, it announces them as
 * a GoalsFetchedEvent on the app's bus. Because the method returns at once and posts later from
 * the query callback, a listener registered after the query finishes misses the event.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.GoalsFetchedEvent;
import com.TorleRix.Mindfulness.utils.converter.ParseConverterUtils;
import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;

import java.util.List;

@ParseClassName("MeditationCourse")
public class ParseMeditationCourse extends ParseObject{
    private static final String KEY_NAME = "name";
    private static final String KEY_IS_NEW = "isNewCourse";
    private static final String KEY_COVER_IMAGE_PATH = "coverImagePath";
    private static final String KEY_RELATION_GOALS = "goals";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_DETAILED_DESCRIPTION = "detailedDescription";
    private static final String KEY_MODULES_COUNT = "modulesCount";
    private static final String KEY_IS_FOR_SUBSCRIBER = "isOnlyForSubscribers";

    public String getName() {
        return getString(KEY_NAME);
    }

    public String getDescription() {return getString(KEY_DETAILED_DESCRIPTION);}

    /**
     * Absent boolean fields read as false and absent counts or duration as 0. A course without
     * them therefore looks not new, not subscriber-only, and with no modules.
     */
    public boolean isNew() {
        return getBoolean(KEY_IS_NEW);
    }

    public boolean isForSubscriber() { return getBoolean(KEY_IS_FOR_SUBSCRIBER);}

    public int getModulesCount() {
        return getInt(KEY_MODULES_COUNT);
    }

    public int getDuration() {
        return getInt(KEY_DURATION);
    }

    public String getCoverImagePath() { return getString(KEY_COVER_IMAGE_PATH); }

    /**
     * The relation is typed as plain ParseObject, so rows arrive untyped.
     * ParseConverterUtils.convertToTypeList maps them in fetchGoals.
     */
    private ParseQuery<ParseObject> getGoalsRelation() {
        ParseRelation<ParseObject> relation = getRelation(KEY_RELATION_GOALS);
        return relation.getQuery();
    }

    /**
     * Returns immediately; the goal list reaches callers only through the posted event.
     */
    public void fetchGoals() {
        getGoalsRelation().findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // The event is posted from the callback only when e is null, with the raw result
                // list handed to the converter.
                if (e != null) {
                    return;
                }
                MainThreadBus.getInstance()
                        .post(new GoalsFetchedEvent(ParseConverterUtils.convertToTypeList(objects)));
            }
        });
    }
}
