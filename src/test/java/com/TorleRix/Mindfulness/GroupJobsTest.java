/*
 * Drives the group-session flows of the app under Robolectric against the Parse backend: creating
 * an event through its form, the form's refusals, editing an event, viewing and deleting it from
 * the calendar, and opening a session-start notification. Each test first builds users,
 * friendships and sessions through cloud functions (befriend, schedule), then starts MainActivity
 * with open and steps through screens with click, tapDay and row. It uses waitUntil to wait for
 * the fragment in R.id.main_fragment to change. find, text and row all search the view of whatever
 * fragment top returns, so they only work after open has set main. The Config qualifier fixes the
 * screen at 360 by 640 dp.
 */
package com.TorleRix.Mindfulness;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.TorleRix.Mindfulness.fcm.NotificationUtils;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.fragment.CoursePickerFragment;
import com.TorleRix.Mindfulness.ui.fragment.CreateGroupEventFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendPickerFragment;
import com.TorleRix.Mindfulness.ui.fragment.GroupCalendarFragment;
import com.TorleRix.Mindfulness.ui.fragment.GroupEventDetailsFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment;
import com.TorleRix.Mindfulness.ui.fragment.NotificationCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.SetDateFragment;
import com.parse.ParseCloud;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.CaldroidGridAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group meditation events, from the create form to the calendar and the push. */
@Config(qualifiers = "w360dp-h640dp")
public class GroupJobsTest extends AppTest {

    /**
     * Set by either open overload and replaced in each test; every helper that reads screens goes
     * through it, so none may run before open.
     */
    private MainActivity main;

    @Test
    public void createGroupEvent() throws Exception {
        // The user signed up last, Ann, is the one the flow runs as; Bob only has to exist and be
        // her friend so that he shows in the friend picker.
        ParseUser bob = signUp("Bob");
        ParseUser ann = signUp("Ann");
        befriend(bob, ann);
        open();
        // The screen is reached by its index; the wait below is what confirms it is the create
        // form.
        main.navigateToFragment(27);
        waitUntil(() -> top() instanceof CreateGroupEventFragment);

        ((EditText) find(R.id.group_meditation_pick_name_input)).setText("Morning sit");
        click(find(R.id.group_meditation_pick_course));
        waitUntil(() -> top() instanceof CoursePickerFragment && row(R.id.course_picker_recycler, "Deep Sleep Journey") != null);
        // A course the account may not take is refused with the not-premium toast and the picker
        // stays on top, so the next click still finds Breath Basics in the same list.
        click(row(R.id.course_picker_recycler, "Deep Sleep Journey"));
        assertEquals(main.getString(R.string.toast_not_premium_user), ShadowToast.getTextOfLatestToast());
        click(row(R.id.course_picker_recycler, "Breath Basics"));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
        assertEquals("Breath Basics", text(R.id.create_group_course_name));

        // days(2) is noon two days ahead; pickDate overrides the time with 15:30, which the form
        // prints in 12-hour form as "at 03:30 PM".
        pickDate(days(2), 15, 30);
        assertTrue(text(R.id.tvDate).endsWith("at 03:30 PM"));

        click(find(R.id.group_meditation_pick_friends));
        waitUntil(() -> top() instanceof FriendPickerFragment && row(R.id.friend_picker_recycler_view, "Bob") != null);
        click(row(R.id.friend_picker_recycler_view, "Bob"));
        click(find(R.id.invite_done));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
        // One click turns the switch on, which the details screen later reports as private.
        click(find(R.id.group_meditation_private_switch));

        click(find(R.id.group_meditation_send_invite_button));
        // The confirmation dialog appears after asynchronous work, so the test polls for a showing
        // AlertDialog before casting the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog scheduled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) scheduled.findViewById(android.R.id.message)).getText().toString().endsWith("at 03:30 PM"));
        // Only the positive button of the confirmation leads on to the event's details.
        click(scheduled.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> top() instanceof GroupEventDetailsFragment);
        assertEquals("Morning sit", text(R.id.event_name));
        assertEquals("Breath Basics", text(R.id.event_course_name));
        assertEquals(main.getString(R.string.event_private), text(R.id.event_privacy));
        // The invited friends load after the details screen is up, so this waits rather than
        // asserting at once.
        waitUntil(() -> row(R.id.recycler_view_invited_friends, "Bob") != null);
    }

    /**
     * The refusals come in a fixed order: the course is checked first, then the date, then whether
     * the date is in the future, and the friends last, so each step fills in just enough to reach
     * the next check.
     */
    @Test
    public void createRefusesMissingCourseDateFriendAndPastDate() throws Exception {
        signUp("Ann");
        open();
        main.navigateToFragment(27);
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
        // With an empty form, the missing course is the first thing reported.
        click(find(R.id.group_meditation_send_invite_button));
        assertEquals(main.getString(R.string.toast_need_course), ShadowToast.getTextOfLatestToast());
        click(find(R.id.group_meditation_pick_course));
        waitUntil(() -> top() instanceof CoursePickerFragment && row(R.id.course_picker_recycler, "Breath Basics") != null);
        click(row(R.id.course_picker_recycler, "Breath Basics"));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
        click(find(R.id.group_meditation_send_invite_button));
        assertEquals(main.getString(R.string.toast_need_date), ShadowToast.getTextOfLatestToast());

        click(find(R.id.group_meditation_pick_date_time));
        waitUntil(() -> top() instanceof SetDateFragment);
        // days(-1) is yesterday at noon; scheduling it is refused with the today_future toast, and
        // the date screen stays on top for another try.
        tapDay(days(-1));
        click(find(R.id.schedule_group_session));
        assertEquals(main.getString(R.string.today_future), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof SetDateFragment);
        // Tomorrow at 10:00 passes, and pickTime returns to the form with the date set.
        tapDay(days(1));
        pickTime(10, 0);

        click(find(R.id.group_meditation_send_invite_button));
        // With a course and a date but no friend chosen, sending is refused and the form stays.
        assertEquals(main.getString(R.string.friend_selection_error), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof CreateGroupEventFragment);
    }

    @Test
    public void editGroupEventFromItsDetails() throws Exception {
        ParseUser bob = signUp("Bob");
        ParseUser cid = signUp("Cid");
        ParseUser ann = signUp("Ann");
        befriend(bob, ann);
        befriend(cid, ann);
        // days(3) is noon three days ahead; setting the hour to 15 makes it 15:00, which the edit
        // form shows as "at 03:00 PM".
        Calendar at = days(3);
        at.set(Calendar.HOUR_OF_DAY, 15);
        // Created directly through the cloud function with Bob already invited, so Cid is the only
        // friend the edit adds.
        schedule("Evening sit", at, bob);
        open();
        openFromCalendar(at, "Evening sit");

        click(find(R.id.edit));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
        assertEquals("Evening sit", text(R.id.group_meditation_pick_name_input));
        assertTrue(text(R.id.tvDate).endsWith("at 03:00 PM"));
        ((EditText) find(R.id.group_meditation_pick_name_input)).setText("Late sit");
        click(find(R.id.group_meditation_pick_date_time));
        waitUntil(() -> top() instanceof SetDateFragment);
        // The date screen opens on the event's stored time, not a default.
        assertEquals("03:00 PM", text(R.id.setTime));
        // The time picked before the day stays on it.
        setTime(16, 45);
        tapDay(at);
        click(find(R.id.schedule_group_session));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);

        click(find(R.id.group_meditation_pick_friends));
        waitUntil(() -> top() instanceof FriendPickerFragment && row(R.id.friend_picker_recycler_view, "Cid") != null);
        // Cid is picked on top of the existing invite; the assertions at the end expect both Bob
        // and Cid, so the edit adds to the list rather than replacing it.
        click(row(R.id.friend_picker_recycler_view, "Cid"));
        click(find(R.id.invite_done));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
        click(find(R.id.group_meditation_send_invite_button));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        waitUntil(() -> top() instanceof GroupEventDetailsFragment);
        assertEquals("Late sit", text(R.id.event_name));
        // 16:45 set before tapping the day survives as "at 04:45 PM".
        assertTrue(text(R.id.event_date).endsWith("at 04:45 PM"));
        waitUntil(() -> row(R.id.recycler_view_invited_friends, "Cid") != null);
        assertTrue(row(R.id.recycler_view_invited_friends, "Bob") != null);
    }

    @Test
    public void calendarShowsDetailsAndOwnerDeletesEvent() throws Exception {
        ParseUser bob = signUp("Bob");
        ParseUser ann = signUp("Ann");
        befriend(bob, ann);
        Calendar at = days(2);
        at.set(Calendar.HOUR_OF_DAY, 9);
        // Ann is the current user when scheduling, so she owns the event and the details screen
        // shows her the delete control.
        schedule("Sunrise sit", at, bob);
        open();
        openFromCalendar(at, "Sunrise sit");

        assertEquals("Breath Basics", text(R.id.event_course_name));
        assertTrue(text(R.id.event_date).endsWith("at 09:00 AM"));
        assertEquals(main.getString(R.string.event_public), text(R.id.event_privacy));
        waitUntil(() -> row(R.id.recycler_view_invited_friends, "Bob") != null);
        assertEquals(View.VISIBLE, find(R.id.delete).getVisibility());

        // Deleting returns to the calendar with a toast.
        click(find(R.id.delete));
        waitUntil(() -> top() instanceof GroupCalendarFragment);
        assertEquals(main.getString(R.string.event_deleted), ShadowToast.getTextOfLatestToast());
        // The calendar drops the day's mark only after it reloads, so this waits; after that,
        // tapping the day lists no events.
        waitUntil(() -> !marked(at));
        tapDay(at);
        assertEquals(0, ((RecyclerView) find(R.id.events_recycler)).getAdapter().getItemCount());
        // The calendar's back button leads to Home.
        click(find(R.id.back_button));
        waitUntil(() -> top() instanceof HomeFragment);
    }

    @Test
    public void sessionStartPushOpensItsCourseAndPlayer() throws Exception {
        ParseUser bob = signUp("Bob");
        // Bob's session token is kept so that the test can switch back to him after Ann has signed
        // up and scheduled.
        String bobSession = bob.getSessionToken();
        ParseUser ann = signUp("Ann");
        befriend(bob, ann);
        String id = schedule("Noon sit", days(1), bob);
        // ParseUser.become makes Bob, the invited friend, the current user before the notification
        // is opened.
        ParseUser.become(bobSession);
        // The activity is started with the notification's own intent, so it opens as a tap on the
        // notification would.
        open(push(id));
        waitUntil(() -> top() instanceof NotificationCourseFragment);
        waitUntil(() -> "Breath Basics".equals(text(R.id.meditate_course_title)));
        RecyclerView modules = (RecyclerView) find(R.id.meditate_course_modules_recycler);
        waitUntil(() -> modules.getChildCount() > 0);
        // The first module row of the course opens the module player.
        click(modules.getChildAt(0));
        waitUntil(() -> top() instanceof MeditateModuleFragment);
    }

    @Test
    public void sessionStartPushForUnknownSessionStopsLoading() throws Exception {
        signUp("Ann");
        // An id no session has: the course screen must still hide its progress view rather than
        // load forever.
        open(push("nosuchsession"));
        waitUntil(() -> top() instanceof NotificationCourseFragment);
        waitUntil(() -> find(R.id.meditate_course_progress).getVisibility() == View.GONE);
    }

    // ---- helpers ----

    private void befriend(ParseUser sender, ParseUser receiver) throws Exception {
        // The two object ids go to the cloud function in sender and receiver order.
        Map<String, Object> params = new HashMap<>();
        params.put("senderIdentifier", sender.getObjectId());
        params.put("receiverIdentifier", receiver.getObjectId());
        ParseCloud.callFunction("make_friends_relationship", params);
    }

    private void open() {
        // setup takes the activity through create, start and resume; the wait then holds until the
        // first screen, Home, is in the container.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> top() instanceof HomeFragment);
    }

    private void open(Intent intent) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone: the downloads' place
        // No wait here, since a notification intent leads to another screen; callers wait for the
        // one they expect.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A tap; the looper then runs, as ButterKnife takes no second tap before it has. */
    private static void click(View view) {
        view.performClick();
        // Running posted work before returning lets the next step see the screen the click leads
        // to.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        // Returns null while no fragment is in the container, which the instanceof checks in the
        // waits tolerate.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private View find(int id) {
        // Throws if no fragment is on top or its view is not yet created, so it is only used after
        // a wait on top().
        return top().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Ann (current user) schedules a session of Breath Basics for the friends. */
    private String schedule(String name, Calendar at, ParseUser... friends) throws Exception {
        // The friends' object ids become the invited list; with no friends passed it is empty.
        List<String> ids = new ArrayList<>();
        for (ParseUser friend : friends) ids.add(friend.getObjectId());
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("userIdentifier", ParseUser.getCurrentUser().getObjectId());
        // The course is looked up by name on the backend; getFirst fails if no course has that
        // name.
        params.put("courseIdentifier", ParseQuery.getQuery("MeditationCourse")
                .whereEqualTo("name", "Breath Basics").getFirst().getObjectId());
        // The moment in the event comes from the Calendar; the zone id of the test's default zone
        // travels beside it.
        params.put("eventDate", at.getTime());
        params.put("isPrivate", false);
        params.put("invitedUsersIdentifiers", ids);
        params.put("localTimeZone", TimeZone.getDefault().getID());
        Map<String, Object> session = ParseCloud.callFunction("create_group_session", params);
        // The created session's object id, used as the group id of a push.
        return (String) session.get("objectId");
    }

    /** The intent of the notification a session-start push leaves. */
    private Intent push(String groupId) {
        Application app = RuntimeEnvironment.getApplication();
        // Posts the notification through the app's own code, so the intent tested is the one the
        // app builds.
        NotificationUtils.sessionStartNotification(app, MainActivity.class, "Starting", "Join now", groupId, true);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The most recently posted notification is taken, and the Intent saved in its
        // PendingIntent returned; if none was posted, the get with index -1 throws.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    /** Drawer "group sessions", the day of the event, then the event. */
    private void openFromCalendar(Calendar at, String name) {
        // The drawer entry opens the calendar.
        click(main.findViewById(R.id.drawer_group_sessions));
        waitUntil(() -> top() instanceof GroupCalendarFragment);
        // Events load after the calendar shows, so the day is tapped only once it is marked.
        waitUntil(() -> marked(at));
        tapDay(at);
        waitUntil(() -> row(R.id.events_recycler, name) != null);
        click(row(R.id.events_recycler, name));
        waitUntil(() -> top() instanceof GroupEventDetailsFragment);
    }

    private CaldroidFragment calendar() {
        // The month grid lives in the child fragment manager of the calendar screen, not in the
        // activity's.
        return (CaldroidFragment) top().getChildFragmentManager().findFragmentById(R.id.caldroid);
    }

    /** The day's cell on the calendar page on show, moved to the day's month first. */
    private View cell(Calendar at) {
        CaldroidFragment calendar = calendar();
        // Moving pages is posted work; idling lets the pager lay out the target month before its
        // pages are searched.
        calendar.moveToDate(at.getTime());
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = calendar.getDateViewPager();
        DateTime day = CalendarHelper.convertDateToDateTime(at.getTime());
        for (int c = 0; c < pager.getChildCount(); c++) {
            GridView grid = (GridView) pager.getChildAt(c);
            // The pager keeps neighbouring months as children too; only the page whose left edge
            // equals the scroll offset is the one on show.
            if (grid.getLeft() != pager.getScrollX()) continue;
            List<DateTime> cells = ((CaldroidGridAdapter) grid.getAdapter()).getDatetimeList();
            for (int i = 0; i < cells.size(); i++) {
                // The grid also lists trailing and leading days of the next and previous months,
                // so the month must match too; the grid child at the same index as the date is
                // taken as its cell.
                if (cells.get(i).isSameDayAs(day) && cells.get(i).getMonth().equals(day.getMonth())) return grid.getChildAt(i);
            }
        }
        // Reached when no cell on the page on show holds the date.
        throw new AssertionError("no cell for " + day);
    }

    private void tapDay(Calendar at) {
        View cell = cell(at);
        GridView grid = (GridView) cell.getParent();
        // Goes through the grid's item click listener with the cell's index as position, as a real
        // tap on the day would.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the day's cell shows the mark of a day with events. */
    private boolean marked(Calendar at) {
        Drawable background = cell(at).getBackground();
        // Any background that is not a ColorDrawable, or of another colour, counts as unmarked.
        return background instanceof ColorDrawable
                && ((ColorDrawable) background).getColor() == main.getResources().getColor(R.color.calendar_event_day);
    }

    private static Calendar days(int fromToday) {
        // Today shifted by the given number of days and set to 12:00:00.000 in the default zone,
        // so the result does not depend on when the test runs; days(-1) is yesterday at noon.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** Picks a day and a time on the SetDate screen (35). */
    private void pickDate(Calendar day, int hour, int minute) {
        click(find(R.id.group_meditation_pick_date_time));
        waitUntil(() -> top() instanceof SetDateFragment);
        tapDay(day);
        pickTime(hour, minute);
    }

    /** Sets the time on the SetDate screen. */
    private void setTime(int hour, int minute) {
        click(find(R.id.setTime));
        // The latest dialog is taken to be the time picker that the click has just shown.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Sets the time on the SetDate screen and schedules it, back to the form. */
    private void pickTime(int hour, int minute) {
        setTime(hour, minute);
        click(find(R.id.schedule_group_session));
        waitUntil(() -> top() instanceof CreateGroupEventFragment);
    }

    /** The clickable row of a list on the top screen that shows the text. */
    private View row(int listId, String text) {
        RecyclerView list = (RecyclerView) find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = withText(list.getChildAt(i), text);
            if (label != null) {
                View v = label;
                while (!v.hasOnClickListeners() && v != list.getChildAt(i)) v = (View) v.getParent();
                return v;
            }
        }
        // Only rows currently laid out are searched, so a row still loading gives null, which
        // callers wait out.
        return null;
    }

    private static TextView withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the search
        // is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
