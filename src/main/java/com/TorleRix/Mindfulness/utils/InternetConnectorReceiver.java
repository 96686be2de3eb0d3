/*
 * Receives connectivity broadcasts, works out whether the active network is connected, and passes
 * that boolean to each fragment that has been registered through the two setters. Registration is
 * optional and can happen in any order: a fragment reference left null is skipped, so the receiver
 * can run before, after or without either setter.
 */
package com.TorleRix.Mindfulness.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;

public class InternetConnectorReceiver extends BroadcastReceiver {

    ProfileFragment profileFragment = null;
    MeditateModuleFragment MeditateModuleFragment = null;

    public InternetConnectorReceiver() {
        super();
    }

    public void setProfileFragment(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }
    public void setMeditateModuleFragment(com.TorleRix.Mindfulness.ui.fragment.MeditateModuleFragment meditateModuleFragment) {
        MeditateModuleFragment = meditateModuleFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while reading connectivity is printed and swallowed, so a bad
        // broadcast leaves both fragments untouched instead of crashing.
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

            // A null active network, meaning no network at all, counts as offline, the same as a
            // network that exists but is not connected.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            // Both fragments always get the same value, so the two branches differ only in the
            // flag passed.
            if (isConnected) {
                if (profileFragment != null) {
                    profileFragment.checkForOnline(true);
                }
                if (MeditateModuleFragment != null){
                    MeditateModuleFragment.checkForOnline(true);
                }
            } else {
                if (profileFragment != null) {
                    profileFragment.checkForOnline(false);
                }
                if (MeditateModuleFragment != null){
                    MeditateModuleFragment.checkForOnline(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
