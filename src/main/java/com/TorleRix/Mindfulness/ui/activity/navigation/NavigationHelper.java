/*
 * Defines the integer screen ids, the subset of them treated as roots, and the table from id to
 * fragment class. NavigationActivity reads FRAGMENTS to create a screen and reads ROOT to decide
 * whether a navigation resets history. Both collections are filled once during static
 * initialization and shared as static state by every caller.
 */
package com.TorleRix.Mindfulness.ui.activity.navigation;

import com.TorleRix.Mindfulness.ui.fragment.AddFriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.ChangeMailFragment;
import com.TorleRix.Mindfulness.ui.fragment.ChangePasswordFragment;
import com.TorleRix.Mindfulness.ui.fragment.CommunityFragment;
import com.TorleRix.Mindfulness.ui.fragment.ContactUsFragment;
import com.TorleRix.Mindfulness.ui.fragment.CoursePickerFragment;
import com.TorleRix.Mindfulness.ui.fragment.CreateGroupEventFragment;
import com.TorleRix.Mindfulness.ui.fragment.FilterCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.ForgotPasswordFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendPickerFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendViewFragment;
import com.TorleRix.Mindfulness.ui.fragment.FriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.GoalsFragment;
import com.TorleRix.Mindfulness.ui.fragment.GroupCalendarFragment;
import com.TorleRix.Mindfulness.ui.fragment.GroupEventDetailsFragment;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.LiveListeningFragment;
import com.TorleRix.Mindfulness.ui.fragment.ManageSocialAccountsFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment;
import com.TorleRix.Mindfulness.ui.fragment.NotificationCourseFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProgressFragment;
import com.TorleRix.Mindfulness.ui.fragment.RateReviewFragment;
import com.TorleRix.Mindfulness.ui.fragment.RegisterFragment;
import com.TorleRix.Mindfulness.ui.fragment.ReminderFragment;
import com.TorleRix.Mindfulness.ui.fragment.SearchCoursesFragment;
import com.TorleRix.Mindfulness.ui.fragment.SetDateFragment;
import com.TorleRix.Mindfulness.ui.fragment.SettingsFragment;
import com.TorleRix.Mindfulness.ui.fragment.ShareWithFriendsFragment;
import com.TorleRix.Mindfulness.ui.fragment.SignInFragment;
import com.TorleRix.Mindfulness.ui.fragment.SignInWithEmailFragment;
import com.TorleRix.Mindfulness.ui.fragment.SubscribeFragment;
import com.TorleRix.Mindfulness.ui.fragment.TermsConditionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationHelper {

    /**
     * Ids are plain ints passed to navigateToFragment; only ids with a FRAGMENTS entry can be
     * shown, and for any other id the activity prints Unknown fragment id and changes nothing.
     */
    public static final int HOME = 1;
    public static final int MEDITATE = 2;
    public static final int PROGRESS = 3;
    public static final int PROFILE = 4;
    /**
     * SIGN_UP and SIGN_IN map to RegisterFragment and SignInFragment below; neither is a root id,
     * so both stack over the current screen.
     */
    public static final int SIGN_UP = 5;
    public static final int SIGN_IN = 6;
    public static final int COURSES = 7;
    /**
     * HISTORY, HELP, MEDITATE_COURSE_LIST, MEDITATION_MODULE and GROUP_MEDITATION have no
     * FRAGMENTS entry, so a navigation to any of them only prints an error.
     */
    public static final int HISTORY = 8;
    public static final int REMINDER = 9;
    public static final int COMMUNITY = 10;
    public static final int FRIENDS = 11;
    public static final int HELP = 12;
    public static final int SETTINGS = 13;
    public static final int MEDITATE_MODULE = 14;
    public static final int MEDITATE_COURSE_LIST = 15;
    public static final int MEDITATION_MODULE = 16;
    public static final int RATE_MODULE = 17;
    public static final int SUBSCRIPTION = 18;
    public static final int ADD_FRIENDS = 19;
    public static final int MEDITATE_COURSE = 20;
    public static final int FRIENDS_VIEW = 21;
    public static final int SHARE = 22;
    public static final int SIGN_IN_EMAIL = 23;
    public static final int FORGOT_PASS = 24;
    public static final int GROUP_MEDITATION = 25;
    public static final int COURSE_PICKER = 26;
    public static final int CREATE_GROUP_EVENT = 27;
    public static final int FRIEND_PICKER = 28;
    public static final int GROUP_EVENT_DETAILS = 29;
    public static final int GOALS = 31;
    public static final int SEARCH_COURSES = 32;
    public static final int FILTER_COURSES = 33;
    public static final int GROUP_CALENDAR = 34;
    public static final int SET_DATE = 35;
    public static final int MANAGE_SOCIAL_ACCOUNTS = 36;
    public static final int CONTACT_US = 37;
    public static final int CHANGE_PASSWORD = 38;
    public static final int LIVE_LISTENING = 39;
    public static final int TERMS = 40;
    /**
     * Maps to NotificationCourseFragment rather than MeditateCourseFragment. As a separate id it
     * gets its own key in the activity's instance map and its own place in the id stack.
     */
    public static final int MEDITATE_COURSE2 = 41;
    public static final int CHANGE_EMAIL = 42;

    /**
     * Navigating to any of these four ids clears the activity's id stack and instance map and
     * replaces the root fragment through the tagged root back-stack entry.
     */
    public static final List<Integer> ROOT = new ArrayList<Integer>(Arrays.asList(HOME, MEDITATE, PROGRESS, PROFILE));

    /**
     * Holds raw Class values. NavigationActivity treats each lookup as a BaseFragment subclass and
     * instantiates it by name, so each class here needs to be a BaseFragment with a public
     * no-argument constructor. An id with no entry gives null.
     */
    public static final Map<Integer, Class> FRAGMENTS = new HashMap<Integer, Class>();

    static {

        // Runs once when the class is loaded, so the table is complete before any lookup.
        FRAGMENTS.put(HOME, HomeFragment.class);
        FRAGMENTS.put(MEDITATE_MODULE, MeditateModuleFragment.class);
        FRAGMENTS.put(RATE_MODULE, RateReviewFragment.class);
        FRAGMENTS.put(PROFILE, ProfileFragment.class);
        FRAGMENTS.put(COMMUNITY, CommunityFragment.class);
        FRAGMENTS.put(ADD_FRIENDS, AddFriendsFragment.class);
        FRAGMENTS.put(FRIENDS, FriendsFragment.class);
        FRAGMENTS.put(FRIENDS_VIEW, FriendViewFragment.class);
        FRAGMENTS.put(MEDITATE, MeditateFragment.class);
        // MEDITATE and COURSES share MeditateFragment, but only MEDITATE is a root id. COURSES
        // therefore opens an instance stacked over the current screen instead of resetting
        // history.
        FRAGMENTS.put(COURSES, MeditateFragment.class);
        FRAGMENTS.put(MEDITATE_COURSE, MeditateCourseFragment.class);
        FRAGMENTS.put(MEDITATE_COURSE2, NotificationCourseFragment.class);
        FRAGMENTS.put(CHANGE_EMAIL, ChangeMailFragment.class);
        FRAGMENTS.put(SETTINGS, SettingsFragment.class);
        FRAGMENTS.put(SHARE, ShareWithFriendsFragment.class);
        FRAGMENTS.put(SIGN_IN, SignInFragment.class);
        FRAGMENTS.put(SIGN_UP, RegisterFragment.class);
        FRAGMENTS.put(SIGN_IN_EMAIL, SignInWithEmailFragment.class);
        FRAGMENTS.put(FORGOT_PASS, ForgotPasswordFragment.class);
        FRAGMENTS.put(REMINDER, ReminderFragment.class);
        FRAGMENTS.put(CREATE_GROUP_EVENT, CreateGroupEventFragment.class);
        FRAGMENTS.put(COURSE_PICKER, CoursePickerFragment.class);
        FRAGMENTS.put(FRIEND_PICKER, FriendPickerFragment.class);
        FRAGMENTS.put(GROUP_EVENT_DETAILS, GroupEventDetailsFragment.class);
        FRAGMENTS.put(GOALS, GoalsFragment.class);
        FRAGMENTS.put(SEARCH_COURSES, SearchCoursesFragment.class);
        FRAGMENTS.put(FILTER_COURSES, FilterCoursesFragment.class);
        FRAGMENTS.put(PROGRESS, ProgressFragment.class);
        FRAGMENTS.put(GROUP_CALENDAR, GroupCalendarFragment.class);
        FRAGMENTS.put(SET_DATE, SetDateFragment.class);
        FRAGMENTS.put(MANAGE_SOCIAL_ACCOUNTS, ManageSocialAccountsFragment.class);
        FRAGMENTS.put(CONTACT_US, ContactUsFragment.class);
        FRAGMENTS.put(CHANGE_PASSWORD, ChangePasswordFragment.class);
        FRAGMENTS.put(SUBSCRIPTION, SubscribeFragment.class);
        FRAGMENTS.put(LIVE_LISTENING, LiveListeningFragment.class);
        FRAGMENTS.put(TERMS, TermsConditionFragment.class);

    }
}
