/*
 * Exercises the app's social screens under Robolectric against the Parse backend, with two shadow
 * classes standing in for Branch's link creation and session opening. Each test first builds
 * backend state through static helpers such as signUp, call, complete and befriend, each of which
 * acts as whoever is signed in at that moment. It then opens MainActivity, clicks through to a
 * screen, waits for lists to fill, and checks both the view text and the rows the backend returns.
 * The shadows keep the last Branch request in static fields, which the @Before method clears.
 * Invite tests answer a captured request through answerLink and then read the activity the app
 * started in response.
 */
package com.TorleRix.Mindfulness;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.SignUpEvent;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SplashActivity;
import com.TorleRix.Mindfulness.ui.activity.TutorialsActivity;
import com.TorleRix.Mindfulness.ui.fragment.AddFriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.CommunityFragment;
import com.TorleRix.Mindfulness.ui.fragment.CreateGroupEventFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendViewFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.ManageSocialAccountsActivity;
import com.TorleRix.Mindfulness.ui.fragment.ProgressFragment;
import com.TorleRix.Mindfulness.ui.fragment.SettingsFragment;
import com.TorleRix.Mindfulness.ui.fragment.ShareWithFriendsFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.sevenheaven.iosswitch.ShSwitchView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.PrefHelper;
import io.branch.referral.util.LinkProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Progress, community, friends, invites and social accounts against the backend. */
@Config(qualifiers = "h2000dp", shadows = {SocialJobsTest.BranchLink.class, SocialJobsTest.BranchSession.class})
public class SocialJobsTest extends AppTest {

    /** Branch's link server can't be reached: the link request is kept, and the test answers it. */
    @Implements(BranchUniversalObject.class)
    public static class BranchLink {
        /**
         * Static because Robolectric makes a shadow for each real object, while the test reads the
         * captured request from outside any instance; only the latest request is kept.
         */
        static BranchUniversalObject object;
        static LinkProperties properties;
        static Branch.BranchLinkCreateListener listener;
        /**
         * Robolectric injects the shadowed instance here, so answerLink can read the inviter the
         * app put in the object's custom metadata.
         */
        @RealObject BranchUniversalObject real;

        /**
         * No URL is produced here, so the app's listener runs only when answerLink invokes it;
         * until then the share flow stays pending.
         */
        @Implementation
        public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
            object = real;
            properties = linkProperties;
            listener = callback;
        }
    }

    /** Branch's session is not opened with its server: the test hands the app the referring params. */
    @Implements(Branch.class)
    public static class BranchSession {
        static Branch.BranchReferralInitListener listener;

        /**
         * Returns true so the caller sees the call as accepted. The app's callback is only kept,
         * and runs when linkOpens calls onInitFinished.
         */
        @Implementation
        public boolean initSession(Branch.BranchReferralInitListener callback, Uri data, Activity activity) {
            listener = callback;
            return true;
        }
    }

    // Set only by openMain, which must run before screen, open, tapRow or answerLink, since they
    // all read it.
    private MainActivity main;

    /** Robolectric grants no install-time permission: the app's INTERNET permission is granted here. */
    @Before
    public void grantInternetAndClearBranchCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // These static fields outlive a test, so without clearing them answerLink could pick up a
        // request left over from an earlier test instead of waiting for this test's own request.
        BranchLink.listener = null;
        BranchSession.listener = null;
    }

    private MainActivity openMain() {
        // setup() takes the activity through create, start and resume, so its first fragment is
        // already placed when this returns.
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentWithFlag(RuntimeEnvironment.getApplication())).setup().get();
        return main;
    }

    private Fragment screen() {
        // Null while the container holds no fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private View open(Class<? extends Fragment> type) {
        // isInstance(null) is false, so this also waits out an empty container; the view is read
        // only after the expected fragment has replaced the previous one.
        waitUntil(() -> type.isInstance(screen()));
        return screen().getView();
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView filled(View root, int id, int rows) {
        RecyclerView list = root.findViewById(id);
        // getChildCount counts only laid-out rows, which is why the class runs on a 2000dp-tall
        // screen. The count must equal rows exactly, so one extra row keeps the condition false.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    /** Calls a cloud function of the app as the signed-in user. */
    private static <T> T call(String function, Object... keysAndValues) throws ParseException {
        Map<String, Object> params = new HashMap<>();
        // Arguments are read as key/value pairs, so call("f", "a", 1, "b", 2) sends {a=1, b=2}. An
        // odd count throws ArrayIndexOutOfBoundsException, a non-String key throws
        // ClassCastException, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // T is chosen by the caller and not checked here, so a wrong type only fails where the
        // result is first used.
        return ParseCloud.callFunction(function, params);
    }

    /** The modules of the catalogue's first course (Breath Basics), in order. */
    private static List<ParseObject> breathModules() throws ParseException {
        Map<String, List<ParseObject>> all = call("fetch_all_meditation_courses");
        // The course is picked by position, so the result depends on the order in which the
        // backend lists courses.
        Map<String, List<ParseObject>> course = call("fetch_meditation_course_modules", "meditationCourseIdentifier",
                all.get("meditationCourses").get(0).getObjectId());
        return course.get("meditationModules");
    }

    /** Completes a module for the signed-in user through the app's cloud function. */
    private static void complete(ParseObject module) throws ParseException {
        // The course id comes from the module's "course" pointer, so the module must have been
        // fetched with that pointer set.
        call("complete_meditation_module", "meditationCourseIdentifier", module.getParseObject("course").getObjectId(),
                "meditationModuleIdentifier", module.getObjectId());
    }

    /** The signed-in user's completed module rows, as stored on the backend. */
    private static ParseObject finished(int index) {
        try {
            // Fetches again on every call, so it can be polled inside waitUntil. The checked
            // ParseException is wrapped because the lambdas passed to waitUntil cannot throw it.
            List<Map<String, ParseObject>> rows = call("fetch_user_finished_modules");
            return rows.get(index).get("userModule");
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up a user who completed the first Breath Basics module, and returns its id. */
    private static String friendWithClass(String name) throws ParseException {
        // signUp leaves the new user signed in, so the completion and the returned id both belong
        // to this user. A later signUp switches away from them.
        signUp(name);
        complete(breathModules().get(0));
        return ParseUser.getCurrentUser().getObjectId();
    }

    private static void befriend(String inviter) throws ParseException {
        // The given user is the sender and the signed-in user the receiver, which matches how an
        // invite link pairs inviter and new friend.
        call("make_friends_relationship", "senderIdentifier", inviter, "receiverIdentifier", ParseUser.getCurrentUser().getObjectId());
    }

    @Test
    public void progressShowsCountersCompletedClassesAndKeepsLikeAndFavourite() throws Exception {
        signUp("Ann");
        List<ParseObject> breath = breathModules();
        // Two modules of one course are completed, which the screen should count as one course,
        // two modules and two rows.
        complete(breath.get(0));
        complete(breath.get(1));
        openMain();
        main.findViewById(R.id.tab_progress).performClick();
        View view = open(ProgressFragment.class);
        RecyclerView list = filled(view, R.id.progress_recycler_view, 2);
        assertEquals("1", text(view, R.id.progress_number_courses));
        assertEquals(main.getString(R.string.course), text(view, R.id.progress_courses));
        assertEquals("2", text(view, R.id.progress_number_modules));
        assertEquals("0.07", text(view, R.id.progress_number_hours));
        assertEquals("A great start. Keep going!", text(view, R.id.progress_message));
        View row = list.getChildAt(0);
        // The first row is Session 2, the module completed last, so completed classes are listed
        // newest first.
        assertEquals("Breath Basics - Session 2: Settling", text(row, R.id.search_course_name));
        assertTrue(text(row, R.id.course_and_module_time).matches("\\d\\d:\\d\\d [AP]M \\d\\d\\.\\d\\d\\.\\d{4}"));

        row.findViewById(R.id.course_like).performClick();
        // The like is saved without blocking the click, so the backend row is polled until it
        // changes.
        waitUntil(() -> finished(0).getBoolean("isLiked"));
        row.findViewById(R.id.course_heart).performClick();
        // The toast is the sign that the favourite call finished, so the stored flag can be read
        // directly afterwards.
        waitUntil(() -> main.getString(R.string.success_add_module).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(finished(0).getBoolean("isFavorited"));
    }

    @Test
    public void communityShowsFriendsActivitiesAndKeepsALike() throws Exception {
        String bea = friendWithClass("Bea");
        // Signing up Ann makes her the current user. Bea, who completed a module, becomes the
        // sender of the friendship.
        signUp("Ann");
        befriend(bea);
        openMain();
        main.findViewById(R.id.drawer_community).performClick();
        View row = filledFeed().getChildAt(0);
        assertEquals("Bea", text(row, R.id.user_title));
        assertEquals("Completed Breath Basics – Session 1: Arriving", text(row, R.id.user_message));
        assertEquals("Today", text(row, R.id.user_time));

        row.findViewById(R.id.user_like).performClick();
        // The like is checked on the backend, not on the icon, since the icon can change before
        // the save finishes.
        waitUntil(() -> firstFeedEntryLiked());

        // Leaving the feed and opening it again rebuilds the rows from the backend, so the filled
        // icon proves the like was stored and read back. The second click then removes it.
        main.navigateToFragment(1);
        main.findViewById(R.id.drawer_community).performClick();
        RecyclerView again = filledFeed();
        ImageView like = again.getChildAt(0).findViewById(R.id.user_like);
        assertEquals(R.drawable.ic_like_filled, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        waitUntil(() -> !firstFeedEntryLiked());
    }

    private RecyclerView filledFeed() {
        RecyclerView list = open(CommunityFragment.class).findViewById(R.id.community_recycler_view);
        // At least one row is enough, since callers only read the first.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static boolean firstFeedEntryLiked() {
        try {
            List<Map<String, Object>> feed = call("fetch_community_history");
            // The first entry from the backend is compared with the first row on screen, which
            // relies on both using the same order.
            return Boolean.TRUE.equals(feed.get(0).get("isLiked"));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void friendsAreSortedUnderLettersSearchedAndOpened() throws Exception {
        List<String> ids = new ArrayList<>();
        // The two users named Bea check that equal names both appear. "Me" signs up last so the
        // befriend calls make each earlier user a friend of Me.
        for (String name : new String[]{"Cleo", "Bea", "Ben", "Ann", "Bea"}) {
            signUp(name);
            ids.add(ParseUser.getCurrentUser().getObjectId());
        }
        signUp("Me");
        for (String id : ids) befriend(id);
        openMain();
        main.findViewById(R.id.drawer_friends).performClick();
        View view = open(FriendsFragment.class);
        RecyclerView list = filled(view, R.id.friends_recycler_view, 5);
        String[] names = {"Ann", "Bea", "Bea", "Ben", "Cleo"};
        // A letter shows only on the first friend with each initial. Ann shows A and the first Bea
        // shows B, while the second Bea and Ben hide theirs (INVISIBLE keeps the space), and Cleo
        // shows C.
        int[] letters = {View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.user_title));
            assertEquals(letters[i], list.getChildAt(i).findViewById(R.id.letter).getVisibility());
        }

        SearchView search = view.findViewById(R.id.search);
        // "zz" matches nothing, so the empty-result text is shown.
        search.setQuery("zz", false);
        assertEquals(main.getString(R.string.no_result), text(view, R.id.no_result));
        // "be" keeps Bea, Bea and Ben, so the match ignores case and keeps the sorted order,
        // leaving Ben third.
        search.setQuery("be", false);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Ben", text(list.getChildAt(2), R.id.user_title));

        // Clicking a filtered row opens the friend it shows, not the friend at that position in
        // the full list.
        list.getChildAt(2).findViewById(R.id.layout).performClick();
        assertEquals("Ben", text(open(FriendViewFragment.class), R.id.friend_name));
    }

    @Test
    public void friendHistoryShowsCompletedClassesAndInvitesToAGroupSession() throws Exception {
        String bea = friendWithClass("Bea");
        ParseObject second = breathModules().get(1);
        // Bea favourites Session 2 without completing it. The history below expects one row, so a
        // favourite alone adds no entry.
        call("favorite_meditation_module", "meditationCourseIdentifier", second.getParseObject("course").getObjectId(),
                "meditationModuleIdentifier", second.getObjectId(), "isFavorited", true);
        signUp("Ann");
        befriend(bea);
        openMain();
        main.findViewById(R.id.drawer_friends).performClick();
        RecyclerView friends = filled(open(FriendsFragment.class), R.id.friends_recycler_view, 1);
        friends.getChildAt(0).findViewById(R.id.layout).performClick();
        View view = open(FriendViewFragment.class);
        assertEquals("Bea's meditation history", text(view, R.id.user_meditation_history));
        RecyclerView list = filled(view, R.id.friend_recycler_view, 1);
        assertEquals("Completed Breath Basics – Session 1: Arriving", text(list.getChildAt(0), R.id.search_course_name));
        assertEquals("Today", text(list.getChildAt(0), R.id.course_date));

        // Inviting from a friend's page opens the group form with one guest photo slot filled and
        // the second hidden.
        view.findViewById(R.id.friend_invite).performClick();
        View form = open(CreateGroupEventFragment.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.group_session_photo_first).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.group_session_photo_second).getVisibility());
    }

    // Rows are matched by their visible title, not their position, and only the first match is
    // clicked. Missing rows fail with an AssertionError naming the title.
    private void tapRow(RecyclerView list, int titleRes) {
        String title = main.getString(titleRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.text))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Answers the pending Branch link request with the short URL its server would give. */
    private Intent answerLink(String channel) {
        // Waits for the share row's link request and checks that the app tagged it with the
        // channel and the current user as inviter.
        waitUntil(() -> BranchLink.listener != null);
        assertEquals(channel, BranchLink.properties.getChannel());
        assertEquals(ParseUser.getCurrentUser().getObjectId(),
                BranchLink.object.getContentMetadata().getCustomMetadata().get("inviterIdentifier"));
        Branch.BranchLinkCreateListener listener = BranchLink.listener;
        // Cleared before answering so a later answerLink waits for a fresh request and never
        // reuses this one.
        BranchLink.listener = null;
        // A null error reports success, so the app goes on to start its share activity, read right
        // after.
        listener.onLinkCreate("https://mindfulness.app.link/invite", null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shareRowsHandTheInviteToTheSystemOrFacebook() throws Exception {
        signUp("Ann");
        // Facebook is marked connected before the screen opens, so its row takes the connected
        // path, which should start FacebookActivity.
        call("save_social_setting", "socialType", "facebook", "isConnected", true);
        openMain();
        main.findViewById(R.id.drawer_share).performClick();
        RecyclerView list = filled(open(ShareWithFriendsFragment.class), R.id.add_friends_recycler_view, 6);

        tapRow(list, R.string.share_email);
        Intent mail = answerLink("email");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://mindfulness.app.link/invite"));

        tapRow(list, R.string.share_sms);
        Intent sms = answerLink("sms");
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("Meditate with me: https://mindfulness.app.link/invite", sms.getStringExtra("sms_body"));

        tapRow(list, R.string.share_facebook);
        Intent facebook = answerLink("facebook");
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals("https://mindfulness.app.link/invite",
                facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));

        // The two messaging packages are installed in the shadow package manager only now, so the
        // app finds them on the next taps; the earlier rows never needed them.
        for (String app : new String[]{"com.whatsapp", "com.facebook.orca"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        tapRow(list, R.string.share_whatsapp);
        Intent whatsApp = answerLink("whatsApp");
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("Meditate with me: https://mindfulness.app.link/invite", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        tapRow(list, R.string.share_facebook_messanger);
        // The messenger row also tags its link with the "facebook" channel, as the assertion
        // inside answerLink checks.
        assertEquals("com.facebook.orca", answerLink("facebook").getPackage());
    }

    @Test
    public void anInviteCarriesTheUserSignedInNow() throws Exception {
        // Bea and then Ann each share through a fresh MainActivity. Since answerLink checks the
        // inviter against the current user, Ann's link fails if Bea's id is carried over.
        for (String name : new String[]{"Bea", "Ann"}) {
            signUp(name);
            openMain();
            main.findViewById(R.id.drawer_share).performClick();
            tapRow(filled(open(ShareWithFriendsFragment.class), R.id.add_friends_recycler_view, 6), R.string.share_sms);
            answerLink("sms");
        }
    }

    @Test
    public void addFriendsRowsNeedALinkedAccountOrTheApp() throws Exception {
        signUp("Ann");
        openMain();
        main.navigateToFragment(11);
        View friends = open(FriendsFragment.class);
        // With no friends, the empty-result view shows the invite prompt in place of a list.
        waitUntil(() -> friends.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.invite_friend), text(friends, R.id.no_result));
        friends.findViewById(R.id.add_friends).performClick();
        RecyclerView list = filled(open(AddFriendsFragment.class), R.id.add_friends_recycler_view, 6);
        // With no Google account linked, the Google row shows the link-account toast.
        tapRow(list, R.string.invite_google);
        assertEquals(main.getString(R.string.link_account), ShadowToast.getTextOfLatestToast());
        tapRow(list, R.string.invite_whatsapp);
        // The WhatsApp row still asks for a link, then shows the not-installed toast, since this
        // test installs no packages.
        answerLink("whatsApp");
        assertEquals(main.getString(R.string.no_whatsApp), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the app by an invite link, handing it the referring params Branch's server would give. */
    private static SplashActivity linkOpens(String inviter) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mindfulness://open?link_click_id=1"));
        // setup() runs the splash's session start, which the BranchSession shadow captures.
        // Without that call the listener below is null and the call throws.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        JSONObject params = new JSONObject().put("inviterIdentifier", inviter).put("+clicked_branch_link", true);
        // The params are stored as Branch's session params before the callback runs, so app code
        // that reads Branch's stored params sees the same values as the callback.
        PrefHelper.getInstance(splash).setSessionParams(params.toString());
        BranchSession.listener.onInitFinished(params, null);
        return splash;
    }

    private static List<String> friendIds() {
        List<String> ids = new ArrayList<>();
        try {
            // The type witness is needed because call's T cannot be inferred from a for-each
            // target.
            for (ParseUser friend : SocialJobsTest.<List<ParseUser>>call("fetch_user_friends")) ids.add(friend.getObjectId());
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    @Test
    public void inviteLinkMakesASignedInUserFriendsWithTheInviter() throws Exception {
        signUp("Bea");
        // Bea's session token is kept so the test can later sign back in as her with
        // ParseUser.become.
        String bea = ParseUser.getCurrentUser().getObjectId(), beaToken = ParseUser.getCurrentUser().getSessionToken();
        signUp("Ann");
        String ann = ParseUser.getCurrentUser().getObjectId();
        SplashActivity splash = linkOpens(bea);
        // With a user signed in, the splash goes on to MainActivity while the friendship is made
        // with the inviter.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> friendIds().contains(bea));
        ParseUser.become(beaToken);
        // From Bea's side the list is exactly Ann, so one link creates one friendship, seen from
        // both users, with no duplicate.
        assertEquals(Collections.singletonList(ann), friendIds());
    }

    @Test
    public void inviteLinkWithNoUserKeepsTheInviterAndSendsItAtSignUp() throws Exception {
        signUp("Bea");
        String bea = ParseUser.getCurrentUser().getObjectId();
        ParseUser.logOut();
        SplashActivity splash = linkOpens(bea);
        // With no user signed in, the splash goes to the tutorials and keeps the inviter as the
        // pending sender id.
        assertEquals(TutorialsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(bea, PreferenceUtils.getInstance().getSenderId());

        // Posting the sign-up start event drives the app's own sign-up, which should send the kept
        // inviter once the new user exists.
        MainThreadBus.getInstance().post(new SignUpEvent.OnStart(new SignUpModel("Ann", newEmail(), "password1", goalIds(), null)));
        waitUntil(() -> ParseUser.getCurrentUser() != null);
        waitUntil(() -> friendIds().contains(bea));
    }

    /** After a saved change the screen restarts itself: the restarted screen, once the backend's settings show on it. */
    private static ManageSocialAccountsActivity reloaded(ManageSocialAccountsActivity screen, int shownId) {
        // A saved change finishes the screen and starts it again. The restart is read from the
        // finished screen and built by hand, because Robolectric does not launch it.
        waitUntil(screen::isFinishing);
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManageSocialAccountsActivity.class.getName(), again.getComponent().getClassName());
        ManageSocialAccountsActivity next = Robolectric.buildActivity(ManageSocialAccountsActivity.class, again).setup().get();
        // The section only becomes visible once the settings fetched from the backend are applied,
        // so waiting for it also waits for the load.
        waitUntil(() -> next.findViewById(shownId).getVisibility() == View.VISIBLE);
        return next;
    }

    private static Map<String, Object> setting(String type) throws ParseException {
        // Returns null when the backend has no entry for that social type.
        return SocialJobsTest.<Map<String, Map<String, Object>>>call("fetch_social_setting").get(type);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so an inherited field throws
        // NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Where the Facebook SDK passes a finished log-in to the app: the callback the screen registered. */
    private static FacebookCallback<LoginResult> facebookLogin(ManageSocialAccountsActivity screen) throws Exception {
        // Reads the callback manager's private map of callbacks by request code; the casts are
        // unchecked and fail only when the values are used.
        Map<Integer, Object> callbacks = (Map<Integer, Object>) field(field(screen, "mFacebookCallbackManager"), "callbacks");
        // Picks the entry registered for the log-in request code and takes the callback it wraps,
        // so calling it acts as the SDK's finished log-in.
        return (FacebookCallback<LoginResult>) field(callbacks.get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()), "val$callback");
    }

    @Test
    public void socialAccountsConnectSwitchAndDisconnectOnTheBackend() throws Exception {
        signUp("Ann");
        openMain();
        main.navigateToFragment(13);
        RecyclerView rows = open(SettingsFragment.class).findViewById(R.id.settings_recycler_view);
        waitUntil(() -> rows.getChildCount() > 0);
        // Every row whose name matches is clicked, not just the first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.settings_name).equals(main.getString(R.string.settings_manage_social))) {
                rows.getChildAt(i).findViewById(R.id.settings_layout).performClick();
            }
        }
        // The screen is built from the intent main started, so it gets any extras the settings row
        // set.
        ManageSocialAccountsActivity screen = Robolectric.buildActivity(ManageSocialAccountsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The Google options stay hidden until an account is connected.
        assertEquals(View.GONE, screen.findViewById(R.id.google_option).getVisibility());

        screen.findViewById(R.id.google).performClick();
        // The sign-in intent is kept so both answers are returned for the same request.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Google's sign-in answers "cancelled", then with an account
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        // A cancelled sign-in shows a toast, leaves the options hidden, stores isConnected false
        // and does not restart the screen.
        assertEquals(screen.getString(R.string.unable_activate), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.google_option).getVisibility());
        assertEquals(false, setting("google").get("isConnected"));
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        // A returned account saves the connection, and the screen restarts with the Google options
        // visible.
        screen = reloaded(screen, R.id.google_option);
        assertEquals(true, setting("google").get("isConnected"));
        assertEquals(screen.getString(R.string.google), text(screen.getWindow().getDecorView(), R.id.google_text));

        // Toggling course sharing saves it and restarts the screen, which reads the flag back and
        // shows the switch on.
        screen.findViewById(R.id.disableCourseSharing_google).performClick();
        screen = reloaded(screen, R.id.google_option);
        assertEquals(true, setting("google").get("disableCourseSharing"));
        assertTrue(((ShSwitchView) screen.findViewById(R.id.disableCourseSharing_google)).isOn());

        screen.findViewById(R.id.facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Facebook's log-in answers with a token
        AccessToken token = new AccessToken("token", main.getString(R.string.facebook_app_id), "fb-user", null, null, null, null, null, null);
        facebookLogin(screen).onSuccess(new LoginResult(token, Collections.singleton("public_profile"), Collections.emptySet()));
        screen = reloaded(screen, R.id.facebook_option);
        assertEquals(true, setting("facebook").get("isConnected"));

        // The Google switch asks for confirmation first. Confirming disconnects Google, while
        // Facebook stays connected, so the Facebook section is the one waited for.
        screen.findViewById(R.id.google_switch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen = reloaded(screen, R.id.facebook_option);
        assertEquals(false, setting("google").get("isConnected"));
        assertEquals(View.GONE, screen.findViewById(R.id.google_option).getVisibility());
    }
}
