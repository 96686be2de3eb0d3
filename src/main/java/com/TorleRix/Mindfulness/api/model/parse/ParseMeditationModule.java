/*
 * Wraps the MeditationModule class with read-only getters, plus a downloaded flag that lives only
 * in this Java instance.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.TorleRix.Mindfulness.utils.converter.UrlUtils;
import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MeditationModule")
public class ParseMeditationModule extends ParseObject {
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "detailedDescription";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_FILE_TYPE = "fileType";
    private static final String KEY_POSITION = "position";
    /**
     * It is not stored through put, so it is never saved to the backend. It starts false on every
     * new instance, including ones the SDK builds from query results.
     */
    private boolean isDownloaded;

    public String getName() {
        return getString(KEY_NAME);
    }

    public String getDescription() {
        return getString(KEY_DESCRIPTION);
    }

    /**
     * Returns the stored path passed through UrlUtils.encodeUrl, not the raw field value.
     */
    public String getFilePath() {
        return UrlUtils.encodeUrl(getString(KEY_FILE_PATH)) ;
    }

    public int getDuration() {
        return getInt(KEY_DURATION) ;
    }


    public int getPosition() {
        return getInt(KEY_POSITION) ;
    }

    public String getFileType() {
        return getString(KEY_FILE_TYPE);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean getIsDownloaded() {
        return isDownloaded;
    }
}
