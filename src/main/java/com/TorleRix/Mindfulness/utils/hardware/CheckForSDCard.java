package com.TorleRix.Mindfulness.utils.hardware;

import android.os.Environment;

//Class to find whether SD Card is Inserted or Not
public class CheckForSDCard {
    //Check If SD Card is present or not method
    public static boolean isSDCardPresent() {
        // True only for a read-write mount. A read-only mount reports a different state and gives
        // false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
