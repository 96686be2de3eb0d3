/*
 * Resolves the app's external files directory and builds paths in it for downloaded videos, keyed
 * by module object id. DownloadVideoTask writes "<id>.tmp" there and renames it to "<id>.mov";
 * isDownloaded and getFileUrl look only for the ".mov" name.
 */
package com.TorleRix.Mindfulness.manager;

import android.net.Uri;
import android.util.Log;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.utils.hardware.CheckForSDCard;

import java.io.File;

public class VideoFileManager {
    private static final String DOWNLOAD_DIRECTORY = "ShivYog";
    public static final String DEFAULT_EXTENSION = ".mov";
    public static final String TEMPORARY_EXTENSION = ".tmp";
    /**
     * Created lazily on first use and shared by all callers.
     */
    private static VideoFileManager instance;
    private File directory;

    public static VideoFileManager getInstance() {
        if (instance == null) {
            instance = new VideoFileManager();
        }
        return instance;
    }

    public File getDirectory() {
        // The cached directory is resolved again whenever it is missing on disk, for example after
        // external storage was cleared.
        if (null == directory || !directory.exists()) {
            if (CheckForSDCard.isSDCardPresent()) {
                // app-specific directory on external storage
                directory = App.getInstance().getExternalFilesDir(null);
            } else {
                Log.d("AudioFileManager", "No external SD card present");
            }
            // With no SD card and nothing cached, directory stays null and is returned as null.
            if (null != directory && !directory.exists()) {
                directory.mkdirs();
                Log.e("audiofilemanager","Directory Created.");
            }
        }
        return directory;
    }

    public File createFile(String fileName) {
        return new File(getDirectory(), fileName);
    }

    public boolean isDownloaded(MeditationModule module){
        //in case file exist then this will return true
        String fileName = module.getObjectId()+DEFAULT_EXTENSION;
        File file = new File(getDirectory(),fileName);
        // A file still being downloaded under its ".tmp" name does not count.
        return file.exists();
    }

    public Uri getFileUrl(MeditationModule module){
        //will return file path url
        String fileName = module.getObjectId()+DEFAULT_EXTENSION;

        File file = new File(getDirectory(),fileName);

        return Uri.fromFile(file);
    }




}
