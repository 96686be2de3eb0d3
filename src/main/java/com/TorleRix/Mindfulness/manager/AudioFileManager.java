/*
 * Lazily created singleton that resolves the app's external files directory and maps a
 * MeditationModule's objectId to its downloaded "<objectId>.mp3" file there. getDirectory caches
 * the directory and resolves it again only when nothing is cached or the cached folder no longer
 * exists. createFile, isDownloaded and getFileUrl all build their paths on that directory.
 */
package com.TorleRix.Mindfulness.manager;

import android.net.Uri;
import android.util.Log;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.utils.hardware.CheckForSDCard;

import java.io.File;

public class AudioFileManager {

    private static final String DOWNLOAD_DIRECTORY = "ShivYog";

    public static final String DEFAULT_EXTENSION = ".mp3";
    public static final String TEMPORARY_EXTENSION = ".tmp";

    private static AudioFileManager instance;

    private File directory;

    public static AudioFileManager getInstance() {
        if (instance == null) {
            instance = new AudioFileManager();
        }

        return instance;
    }

    public File getDirectory() {
        // With no SD card present the field keeps its previous value, so a first call returns
        // null, and new File(null, name) then resolves relative to the working directory.
        if (directory == null || !directory.exists()) {
            if (CheckForSDCard.isSDCardPresent()) {
                directory = App.getInstance().getExternalFilesDir(null);
            } else {
                Log.d("AudioFileManager", "No external SD card present");
            }
            if(directory != null && !directory.exists()) {
                directory.mkdirs();
                Log.e("audiofilemanager", "Directory Created.");
            }
        }

        return directory;
    }

    public File createFile(String name) {
        return new File(getDirectory(), name);
    }

    public boolean isDownloaded(MeditationModule module){

        String audiofile = module.getObjectId() + ".mp3";

        File file = new File(getDirectory(), audiofile);

        if (file.exists()){

            return true;
        }else {
            return false;
        }
    }

    public Uri getFileUrl(MeditationModule module){
        String audiofile = module.getObjectId() + ".mp3";

        File file = new File(getDirectory(), audiofile);

        return  Uri.fromFile(file);
    }
}
