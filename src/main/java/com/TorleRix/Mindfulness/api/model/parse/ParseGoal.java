/*
 * Typed access to the backend's Goal class: each getter reads one field of the local object and
 * each setter puts one, which stays local until the object is saved.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Goal")
public class ParseGoal extends ParseObject {

    private static final String FIELD_IS_VERIFIED = "isVerified";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_IMAGE_PATH = "coverImagePath";

    /**
     * getBoolean yields a primitive false when the field is absent, so this never returns null
     * even though its type is Boolean.
     */
    public Boolean getIsVerified() {
        return getBoolean(FIELD_IS_VERIFIED);
    }

    public void setIsVerified(Boolean isVerified) {
        put(FIELD_IS_VERIFIED, isVerified);
    }

    public String getName() {
        return getString(FIELD_NAME);
    }

    public void setName(String name) {
        put(FIELD_NAME, name);
    }

    public String getCoverImagePath() {
        return getString(FIELD_IMAGE_PATH);
    }

    public void setCoverImagePath(String imagePath) {
        put(FIELD_IMAGE_PATH, imagePath);
    }

}
