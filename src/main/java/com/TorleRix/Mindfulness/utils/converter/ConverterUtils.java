package com.TorleRix.Mindfulness.utils.converter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConverterUtils {

    /**
     * Translates dp to px metric
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("DefaultLocale")
    public static String secondsToString(int seconds) {
        int minutes = seconds / 60;
        int sec = seconds % 60;
        // 125 seconds gives "2:05". Minutes are not capped, so 3725 seconds gives "62:05".
        return String.format("%01d:%02d", minutes, sec);
    }

    /**
     * Formats a duration as seconds when under a minute, otherwise as whole minutes
     */
    public static String convertTime(Context context, int timeInSeconds, boolean isShort) {
        if (timeInSeconds < 60) {
            return String.format(context.getString(isShort ? R.string.seconds_short :
                    R.string.seconds), timeInSeconds);
        }
        // Minutes are truncated, so 119 seconds shows as 1 minute.
        return String.format(context.getString(isShort ? R.string.minutes_short :
                R.string.minutes), timeInSeconds / 60);
    }

    public static int countProgressInDegrees(int timeLeft, int duration) {
        // Scales the remaining share to 0..360, e.g. 30 left of 120 gives 90. A zero duration
        // returns 0 instead of dividing by zero.
        return duration == 0 ? 0 : (int) (((double) timeLeft / (double) duration) * 360);
    }

    public static int countProgressInPercents(int timeLeft, int duration) {
        return duration == 0 ? 0 : (int) (((double) timeLeft / (double) duration) * 100);
    }

    public static long convertMeditationTime(MeditationTime meditationTime) {
        // Hours of 24 or more wrap to 0, and this changes the caller's object.
        if (meditationTime.getHour() >= 24) {
            meditationTime.setHour(0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, meditationTime.getHour());
        // Targets today at the given hour, one minute past the given minutes. Seconds and
        // milliseconds keep their current values. Minute 59 rolls into the next hour because
        // Calendar is lenient.
        calendar.set(Calendar.MINUTE, meditationTime.getMinutes() + 1);
        return calendar.getTimeInMillis();
    }

    public static long convertDate(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance.getTimeInMillis();
    }

    /**
     * The date, taken to the minute, relative to now, such as "2 days ago". Anything under a day
     * old, measured in minutes or hours, is "Today". The English locale keeps the AM/PM marker of
     * the text the minute is read back from, independent of the device locale.
     */
    public static String relativeDay(Date date) throws ParseException {
        DateFormat format = new SimpleDateFormat("dd.MM.yyyy hh:mm a", Locale.ENGLISH);
        Date minute = format.parse(format.format(date));
        long now = Calendar.getInstance().getTimeInMillis();
        if (Math.abs(now - minute.getTime()) < DateUtils.DAY_IN_MILLIS) {
            return "Today";
        }
        return DateUtils.getRelativeTimeSpanString(minute.getTime(), now, DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
