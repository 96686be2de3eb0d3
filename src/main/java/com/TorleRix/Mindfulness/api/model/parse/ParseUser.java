/*
 * Extends the SDK user class for the _User table with profile fields, premium and anonymous flags,
 * a goals relation and a pointer to a MeditationTime. Setters change only the local object.
 * getMeditationTime returns the pointer as stored, while fetchMeditationTime loads its fields with
 * a blocking call.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseRelation;

import java.util.Calendar;
import java.util.GregorianCalendar;

@ParseClassName("_User")
public class ParseUser extends com.parse.ParseUser {
    private static String KEY_FIRST_NAME = "firstName";
    private static String KEY_TOKEN = "deviceToken";
    private static String KEY_PHOTO = "avatarPath";
    private static String KEY_EMAIL = "email";
    private static String KEY_RELATION_GOALS = "goals";
    private static String KEY_IS_ANONYMOUS = "isAnonymous";
    private static String KEY_IS_PREMIUM = "isPremium";
    private static String KEY_SOCIALTYPE = "socialType";
    private static String KEY_POINTER_MEDITATION_TIME = "meditationTime";

    /**
     * The cast succeeds only when the SDK builds the current user as this subclass. With no
     * logged-in user, it returns null.
     */
    public static ParseUser getCurrentUser() {
        return (ParseUser) com.parse.ParseUser.getCurrentUser();
    }

    public String getFirstName() {
        return getString(KEY_FIRST_NAME);
    }

    public String getSocialType() {
        return getString(KEY_SOCIALTYPE);
    }

    public void setFirstName(String firstName) {
        put(KEY_FIRST_NAME, firstName);
    }

    public String getKeyToken() {
        return getString(KEY_TOKEN);
    }

    public void setDeviceToken(String token) {
        put(KEY_TOKEN, token);
    }

    /**
     * Needs a saved user: getCreatedAt is null before the first save, and setTime would then throw
     * NullPointerException. The year follows the device's default time zone.
     */
    public int getRegistrationYear() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(getCreatedAt());
        return calendar.get(Calendar.YEAR);
    }

    public String getPhoto() {
        return getString(KEY_PHOTO);
    }

    public void setPhoto(String photo) {
        put(KEY_PHOTO, photo);
    }

    /**
     * Reads the "email" field with getString rather than through the superclass implementation.
     */
    @Override
    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    /**
     * The same relation serves both for querying and for adding or removing goals. Additions and
     * removals reach the server when the user is saved.
     */
    public ParseRelation<ParseGoal> getGoals() {
        ParseRelation<ParseGoal> relation = getRelation(KEY_RELATION_GOALS);
        return relation;
    }

    public boolean isAnonymous() {
        return getBoolean(KEY_IS_ANONYMOUS);
    }

    public boolean isPremium() { return getBoolean(KEY_IS_PREMIUM); }

    public void setIsPremium(boolean isPremium) {
        put(KEY_IS_PREMIUM, isPremium);
    }

    public ParseMeditationTime getMeditationTime() {return (ParseMeditationTime) getParseObject(KEY_POINTER_MEDITATION_TIME);}

    public void setMeditationTime(ParseMeditationTime meditationTime) { put(KEY_POINTER_MEDITATION_TIME, meditationTime); }

    /**
     * Blocks on a network fetch. Returns null both when no pointer is set and when the fetch
     * fails; a failure is only printed.
     */
    public ParseMeditationTime fetchMeditationTime() {
        ParseMeditationTime pmt = null;
        try {
            pmt = getMeditationTime();
            if (pmt != null) {
                return (ParseMeditationTime) pmt.fetch();
            }
        }
        catch (ParseException e){
            e.printStackTrace();
        }

        return null;
    }
}
