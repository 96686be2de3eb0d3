/*
 * Read-only wrapper over the Tag class, exposing its name, or null when absent.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Tag")
public class ParseTag extends ParseObject {
    private static String KEY_NAME = "name";

    public String getName() {
        return getString(KEY_NAME);
    }
}
