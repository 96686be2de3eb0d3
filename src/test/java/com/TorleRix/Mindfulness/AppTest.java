package com.TorleRix.Mindfulness;

import android.os.Looper;

import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.api.ApiManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.manager.AudioFileManager;
import com.TorleRix.Mindfulness.manager.DataManager;
import com.TorleRix.Mindfulness.manager.VideoFileManager;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;

import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests, with helpers: waiting for the app's background work against the local backend
 * (stubs/backend), and making users there through the app's own cloud functions.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Android creates the manifest's providers at process start; Robolectric does not. */
    @Before
    public void startProcess() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** A test is a process of its own: the signed-in user and the app's singletons go with it. */
    @After
    public void endProcess() throws Exception {
        // what the test left queued runs now, not in the next test (ButterKnife's click guard
        // re-enables itself this way)
        shadowOf(Looper.getMainLooper()).idle();
        ParseUser.logOut();
        for (Class<?> type : new Class<?>[]{App.class, MainThreadBus.class, ApiManager.class,
                PreferenceUtils.class, DataManager.class, AccountManager.class, BranchUtils.class,
                AudioFileManager.class, VideoFileManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newEmail() {
        return "t" + UUID.randomUUID().toString().substring(0, 12) + "@example.com";
    }

    /** Ids of the first two goals of fetch_goals. */
    public static List<String> goalIds() throws ParseException {
        Map<String, Object> params = new HashMap<>();
        params.put("skip", 0);
        params.put("limit", 2);
        List<ParseGoal> goals = ParseCloud.callFunction("fetch_goals", params);
        List<String> ids = new ArrayList<>();
        for (ParseGoal goal : goals) ids.add(goal.getObjectId());
        return ids;
    }

    /** Signs up a new user with two goals through the signup function and makes it current. */
    public static ParseUser signUp(String name, String email, String password) throws ParseException {
        Map<String, Object> params = new HashMap<>();
        params.put("emailAddress", email);
        params.put("password", password);
        params.put("firstName", name);
        params.put("goalsIdentifiers", goalIds());
        Map<String, Object> answer = ParseCloud.callFunction("signup", params);
        return ParseUser.become((String) answer.get("token"));
    }

    public static ParseUser signUp(String name) throws ParseException {
        return signUp(name, newEmail(), "password1");
    }
}
