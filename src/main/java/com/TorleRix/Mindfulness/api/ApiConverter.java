/*
 * Static functions that turn Parse-backed records into the app's own model objects by handing each
 * record to a model constructor. Every converter maps null input to null. The group session and
 * meditation time converters also return null when the Parse object's data has not been fetched,
 * so callers must expect null from them. Catalog and per-user course records both become
 * MeditationCourse, and both module kinds become MeditationModule, through different constructor
 * overloads.
 */
package com.TorleRix.Mindfulness.api;

import com.TorleRix.Mindfulness.api.model.Goal;
import com.TorleRix.Mindfulness.api.model.GroupSession;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.Tag;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserGroupSession;
import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.api.model.parse.ParseGroupSession;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationTime;
import com.TorleRix.Mindfulness.api.model.parse.ParseSubscription;
import com.TorleRix.Mindfulness.api.model.parse.ParseTag;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserGroupSession;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationModule;
import com.TorleRix.Mindfulness.event.model.UpdateSubScriptionModel;

public class ApiConverter {

    public static Goal convertGoal(ParseGoal goal) {
        return goal == null ? null : new Goal(goal);
    }

    public static MeditationCourse convertMeditationCourse(ParseMeditationCourse course) {
        return course == null ? null : new MeditationCourse(course);
    }

    public static MeditationModule convertMeditationModule(ParseMeditationModule module) {
        return module == null ? null : new MeditationModule(module);
    }

    public static User convertUser(ParseUser user) {
        return user == null ? null : new User(user);
    }

    /**
     * Returns the same MeditationCourse type as convertMeditationCourse, built through the
     * overload that takes a per-user course record.
     */
    public static MeditationCourse convertUserMeditationCourse(ParseUserMeditationCourse course) {
        return course == null ? null : new MeditationCourse(course);
    }

    /**
     * Returns the same MeditationModule type as convertMeditationModule, built through the
     * per-user module overload.
     */
    public static MeditationModule convertUserMeditationModule(ParseUserMeditationModule module) {
        return module == null ? null : new MeditationModule(module);
    }

    public static Tag convertTag(ParseTag tag) {
        return tag == null ? null : new Tag(tag);
    }

    public static UserGroupSession convertUserGroupSession(ParseUserGroupSession session) {
        return session == null ? null : new UserGroupSession(session);
    }

    /**
     * isDataAvailable is false for an object known only by reference, for example a pointer whose
     * fields were never fetched. Such a session gives null here instead of a model with empty
     * fields.
     */
    public static GroupSession convertGroupSession(ParseGroupSession session) {
        // data is not complete, do not parse it.
        return (session == null || !session.isDataAvailable()) ? null : new GroupSession(session);
    }

    /**
     * Produces the event-package UpdateSubScriptionModel rather than a type from the api model
     * package.
     */
    public static UpdateSubScriptionModel convertSubscription(ParseSubscription subscription) {
        return subscription == null ? null : new UpdateSubScriptionModel(subscription);
    }

    /**
     * Like convertGroupSession, an unfetched time object gives null, so a caller cannot tell it
     * apart from a missing one.
     */
    public static MeditationTime convertMeditationTime(ParseMeditationTime time) {
        // data is not complete, do not parse it.
        return (time == null || !time.isDataAvailable()) ? null : new MeditationTime(time);
    }
}
