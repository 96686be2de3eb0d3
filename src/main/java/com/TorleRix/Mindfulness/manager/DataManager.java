/*
 * Lazily created singleton that writes a user's name, email and password into PreferenceUtils and
 * clears all three by setting them to null.
 */
package com.TorleRix.Mindfulness.manager;

import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

public class DataManager {

    private static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void saveData(String name,String email, String password) {
        PreferenceUtils.getInstance().setFirstName(name);
        PreferenceUtils.getInstance().setEmail(email);
        PreferenceUtils.getInstance().setPassword(password);
    }

    /**
     * Nulls the same three preferences that saveData writes, in the same order.
     */
    public void clearData() {
        PreferenceUtils.getInstance().setFirstName(null);
        PreferenceUtils.getInstance().setEmail(null);

        PreferenceUtils.getInstance().setPassword(null);

    }

}
