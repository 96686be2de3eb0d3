/*
 * Stores the app's session, profile, reminder and settings values in the default
 * SharedPreferences, through one lazily created shared instance. Simple values are stored as
 * primitives. Objects and lists, such as the current user, reminder times, goal identifiers and
 * tags, are written as JSON strings with Gson and parsed back on read. Every write uses apply(),
 * so the in-memory preferences change at once and are saved to disk asynchronously. Each getter
 * returns a fixed default when its key was never written.
 */
package com.TorleRix.Mindfulness.utils.hardware;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.Tag;
import com.TorleRix.Mindfulness.api.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils {
    private static final String KEY_TOKEN = "purchaseToken";
    /**
     * Key for the session token read by getToken and written by saveToken.
     */
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_PRODUCT = "productID";
    private static final String KEY_SENDER_ID = "link_to_invite";
    private static final String KEY_DATE = "expDate";
    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_ANONYMOUS_USER_IDENTIFIER = "anonymousIdentifier";
    private static final String KEY_IS_ANONYMOUS_USER = "isAnonymousUser";
    private static final String KEY_TUTORIALS_SHOW = "tutorials";
    private static final String KEY_REMINDER_SHOW = "reminder_show";
    private static final String KEY_REMINDER_TIME = "reminder_time";
    private static final String KEY_SIGN_IN_REMINDER_TIME = "sign_in_reminder_time";
    private static final String KEY_GOALS_IDENTIFIERS = "goals_identifiers";
    private static final String KEY_ALL_TAGS = "all_tags";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PreferenceUtils instance;
    /**
     * The stored boolean means "enabled", since the getter reads it with a default of true.
     * Changing this key string would orphan saved values and reset every user to enabled.
     */
    private static final String KEY_SETTINGS_IS_NOTIFICATION_ENABLED
            = "settings_notification_disabled";
    private static final String KEY_SETTINGS_IS_MOBILE_DATA_ALLOWED
            = "settings_mobile_data_allowed";
    private SharedPreferences preferences;
    private SharedPreferences backupPreferences;
    private Gson gson;
    private String password;
    private static final String KEY_FIRST_SHOW = "first";
    private static final String KEY_IS_NEW_USER = "is_new_user";
    private static final String KEY_IS_PURCHASE = "is_purchase";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";

    /**
     * Both preference fields are opened on the same default SharedPreferences file for the given
     * context.
     */
    private PreferenceUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        backupPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    /**
     * The first call builds the instance from the context that App.getInstance() returns, so that
     * context must be usable by then.
     */
    public static PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils(App.getInstance());
        }
        return instance;
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(KEY_USER_TOKEN, null);
    }

    /**
     * With nothing stored, Gson parses the empty default string to null, so callers get null
     * rather than a blank User.
     */
    public User getCurrentUser() {
        return gson.fromJson(preferences.getString(KEY_CURRENT_USER, ""), User.class);
    }

    public void setCurrentUser(User user) {
        preferences.edit().putString(KEY_CURRENT_USER, gson.toJson(user)).apply();
    }

    public boolean isAnonymousUser() {
        return preferences.getBoolean(KEY_IS_ANONYMOUS_USER, false);
    }

    public void setIsAnonymousUser(boolean isAnonymousUser) {
        preferences.edit().putBoolean(KEY_IS_ANONYMOUS_USER, isAnonymousUser).apply();
    }

    /**
     * Returns 0 when never set. The int holds whatever tutorial state callers pass to
     * setShowingTutorials.
     */
    public int showTutorials() {
        return preferences.getInt(KEY_TUTORIALS_SHOW, 0);
    }

    public void setShowingTutorials(int state) {
        preferences.edit().putInt(KEY_TUTORIALS_SHOW, state).apply();
    }

    public boolean isReminderShown() {
        return preferences.getBoolean(KEY_REMINDER_SHOW, false);
    }

    public void setReminderShown(boolean state) {
        preferences.edit().putBoolean(KEY_REMINDER_SHOW, state).apply();
    }

    public MeditationTime getSignInReminderTime() {
        String signInReminderTime = preferences.getString(KEY_SIGN_IN_REMINDER_TIME, null);
        // A missing or empty value gives null directly instead of handing Gson an empty string.
        return TextUtils.isEmpty(signInReminderTime)
                ? null
                : gson.fromJson(signInReminderTime, MeditationTime.class);
    }

    /**
     * Passing null stores the text "null", which Gson reads back as null. For example,
     * setSignInReminderTime(null) followed by getSignInReminderTime() returns null.
     */
    public void setSignInReminderTime(MeditationTime time) {
        preferences.edit().putString(KEY_SIGN_IN_REMINDER_TIME, gson.toJson(time)).apply();
    }

    public void saveGoals(List<String> goals) {
        String json = gson.toJson(goals);
        preferences.edit().putString(KEY_GOALS_IDENTIFIERS, json).apply();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<String>, so Gson builds a typed
     * list. When no goals are stored, the empty default parses to null, not to an empty list.
     */
    public List<String> getGoals() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        preferences.getString(KEY_GOALS_IDENTIFIERS, "");
        List<String> goals = gson.fromJson(preferences.getString(KEY_GOALS_IDENTIFIERS, ""), type);

        return gson.fromJson(preferences.getString(KEY_GOALS_IDENTIFIERS, ""), type);
    }

    public void saveAllTagsList(List<Tag> list) {
        preferences.edit().putString(KEY_ALL_TAGS, gson.toJson(list)).apply();
    }

    /**
     * Unlike getGoals, a missing or empty value yields a new empty list, so callers can iterate
     * without a null check.
     */
    public List<Tag> getAllTagsList() {
        String tags = preferences.getString(KEY_ALL_TAGS, null);
        if (TextUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        // The captured List<Tag> type makes Gson build Tag objects for each element instead of
        // generic maps.
        Type type = new TypeToken<List<Tag>>() {
        }.getType();
        return gson.fromJson(tags, type);
    }

    /**
     * Defaults to true, so a fresh install counts as a new user until setKeyIsNewUser(false) is
     * called.
     */
    public boolean getKeyIsNewUser() {
        return preferences.getBoolean(KEY_IS_NEW_USER, true);
    }

    public void setKeyIsNewUser(boolean isNewUser) {
        preferences.edit().putBoolean(KEY_IS_NEW_USER, isNewUser).apply();
    }

    /**
     * The Long argument is unboxed for putLong, so passing null throws a NullPointerException.
     */
    public void setExpireDate(Long date) {
        preferences.edit().putLong(KEY_DATE, date).apply();
    }

    /**
     * Returns 0 when no expiry date was saved, boxed into a Long.
     */
    public Long getExpDate() {
        return preferences.getLong(KEY_DATE, 0);
    }

    /**
     * Returns an empty string, not null, when no value has been saved.
     */
    public String getSenderId() {
        return preferences.getString(KEY_SENDER_ID, "");
    }

    public void setSenderId(String id) {
        preferences.edit().putString(KEY_SENDER_ID, id).apply();
    }

    /**
     * Returns 0 when never set. Any other int is whatever setKeyLoginType last stored.
     */
    public int getLoginType() {
        return preferences.getInt(KEY_LOGIN_TYPE, 0);
    }

    public void setKeyLoginType(int type) {
        preferences.edit().putInt(KEY_LOGIN_TYPE, type).apply();
    }

    public String getEmail() {
        return preferences.getString(KEY_EMAIL, null);
    }

    public void setEmail(String email) {
        preferences.edit().putString(KEY_EMAIL, email).apply();
    }

    public String getFirstName() {
        return preferences.getString(KEY_FIRST_NAME, null);
    }

    public void setFirstName(String fisrtName) {
        preferences.edit().putString(KEY_FIRST_NAME, fisrtName).apply();
    }

    /**
     * Held in memory only; a copy that an earlier version wrote to the preferences is removed.
     */
    public String getPassword() {
        return password;
    }

    /**
     * A null argument just forgets the in-memory value.
     */
    public void setPassword(String password) {
        this.password = password;
        preferences.edit().remove(KEY_PASSWORD).apply();
    }

    /**
     * Returns an empty string, not null, when no identifier was saved.
     */
    public String getAnonymousUserIdentifier() {
        return preferences.getString(KEY_ANONYMOUS_USER_IDENTIFIER, "");
    }

    public void setAnonymousUserIdentifier(String identifier) {
        preferences.edit().putString(KEY_ANONYMOUS_USER_IDENTIFIER, identifier).apply();
    }

    public MeditationTime getReminderTime() {
        String reminderTime = preferences.getString(KEY_REMINDER_TIME, null);
        return TextUtils.isEmpty(reminderTime)
                ? null
                : gson.fromJson(reminderTime, MeditationTime.class);
    }

    public void setReminderTime(MeditationTime reminderTime) {
        preferences.edit().putString(KEY_REMINDER_TIME, gson.toJson(reminderTime)).apply();
    }

    /**
     * Defaults to true, so notifications count as enabled until the user turns them off.
     */
    public boolean getSettingsIsNotificationEnabled() {
        return preferences.getBoolean(KEY_SETTINGS_IS_NOTIFICATION_ENABLED, true);
    }

    public void setSettingsIsNotificationEnabled(boolean shouldEnabled) {
        preferences.edit().putBoolean(
                KEY_SETTINGS_IS_NOTIFICATION_ENABLED, shouldEnabled).apply();
    }

    /**
     * Defaults to true, so mobile data is allowed until the user disallows it.
     */
    public boolean getSettingsIsMobileDataAllowed() {
        return preferences.getBoolean(KEY_SETTINGS_IS_MOBILE_DATA_ALLOWED, true);
    }

    public void setSettingsIsMobileDataAllowed(boolean shouldEnabled) {
        preferences.edit().putBoolean(
                KEY_SETTINGS_IS_MOBILE_DATA_ALLOWED, shouldEnabled).apply();
    }

    public void setIsPurchase(boolean isPurchase) {
        preferences.edit().putBoolean(KEY_IS_PURCHASE, isPurchase).apply();
    }

    /**
     * Defaults to false when no purchase flag has been written.
     */
    public boolean isPurchase() {
        return preferences.getBoolean(KEY_IS_PURCHASE, false);
    }

    /**
     * Removes every key in the default preferences file, not only the keys this class defines. The
     * in-memory password field is left as it is.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
