/*
 * Contract each sign-in provider fulfils: set up once, start sign-in from an activity, accept
 * forwarded activity results, and sign out.
 */
package com.TorleRix.Mindfulness.manager.account;

import android.app.Activity;
import android.content.Intent;

interface BaseLoginManager {

    void init();

    void performLogin(Activity activity);

    void manageActivityResult(int requestCode, int resultCode, Intent data);

    void performLogout(Activity activity);
}
