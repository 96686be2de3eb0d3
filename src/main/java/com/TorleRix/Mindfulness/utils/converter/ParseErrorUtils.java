/*
 * Turns a Parse SDK exception into user-facing text: a failed connection gives the app's
 * no-internet string, and any other code gives the exception's localized message.
 */
package com.TorleRix.Mindfulness.utils.converter;

import android.content.Context;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.parse.ParseException;

public class ParseErrorUtils {

    public static String getMessage(ParseException e) {
        Context context = App.getInstance();
        return e.getCode() != ParseException.CONNECTION_FAILED ?
                e.getLocalizedMessage() :
                context.getString(R.string.toast_no_internet_connection);
    }
}
