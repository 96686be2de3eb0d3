/*
 * Sets up process-wide services once, when Android creates the application. onCreate first stores
 * this object in a static field. It then registers the Parse model subclasses, initializes Parse,
 * and sets up Branch. Next it subscribes ApiManager to the main-thread event bus. Last, it saves
 * the current Parse installation in the background.
 */
package com.TorleRix.Mindfulness;

import android.support.multidex.MultiDexApplication;

import com.TorleRix.Mindfulness.api.ApiManager;
import com.TorleRix.Mindfulness.api.model.GroupMeditation;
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
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import io.branch.referral.Branch;

public class App extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    private static App instance;

    /**
     * Returns null if called before onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Parse needs subclasses registered before Parse.initialize, so that fetched objects come
        // back as these typed classes.
        ParseObject.registerSubclass(ParseUser.class);
        ParseObject.registerSubclass(ParseGoal.class);
        ParseObject.registerSubclass(ParseMeditationCourse.class);
        ParseObject.registerSubclass(ParseUserMeditationCourse.class);
        ParseObject.registerSubclass(ParseMeditationModule.class);
        ParseObject.registerSubclass(ParseUserMeditationModule.class);
        ParseObject.registerSubclass(ParseTag.class);
        ParseObject.registerSubclass(ParseUserGroupSession.class);
        ParseObject.registerSubclass(ParseGroupSession.class);
        ParseObject.registerSubclass(ParseSubscription.class);
        ParseObject.registerSubclass(ParseMeditationTime.class);
        ParseObject.registerSubclass(GroupMeditation.class);
        Parse.initialize(this);

        Branch.enableLogging();
// Branch object initialization
        Branch.getAutoInstance(this);

        // ApiManager starts receiving bus events here, once per process.
        MainThreadBus.getInstance().register(ApiManager.getInstance());

        // Runs after Parse.initialize because the installation relies on an initialized Parse; the
        // save is asynchronous and its outcome is not checked.
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

}
