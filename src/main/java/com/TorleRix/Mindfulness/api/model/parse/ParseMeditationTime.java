/*
 * Stores a time of day as separate integer hour and minutes fields of the MeditationTime class.
 * The setters do not check ranges, and missing fields read back as 0.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MeditationTime")
public class ParseMeditationTime extends ParseObject {

    private static final String KEY_HOUR =  "hour";

    private static final String KEY_MINUTES =  "minutes";

    public int getHour() {
        return getInt(KEY_HOUR) ;
    }

    public void setHour(int hour) {
        put(KEY_HOUR, hour);
    }

    public int getMinutes() {
        return getInt(KEY_MINUTES) ;
    }

    public void setMinutes(int minutes) {
        put(KEY_MINUTES, minutes);
    }

}
