package com.TorleRix.Mindfulness.utils.converter;

import android.net.Uri;

/**
 * Makes stored URLs safe to request.
 */
public class UrlUtils {

    /**
     * Percent-encodes the characters a URL may not hold as they are (spaces, non-ASCII letters,
     * ...), keeping its structure and any escapes already in it. Null stays null.
     */
    public static String encodeUrl(String url) {
        return Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
    }
}
