/*
 * Routes each app launch. It logs the signing-certificate hashes, finishes at once if the app is
 * merely brought back from the launcher, and clears the premium state once its stored expiry has
 * passed. If the launch carries a data URI, it asks Branch for the referral and reads the
 * inviter's id; otherwise the sender is null. routeLaunch then uses a one-time preference flag to
 * pick saveLink on the first run, which shows tutorials to users with no account, or saveLink2 on
 * later runs, which shows sign-in. A signed-in user instead goes to MainActivity, after a
 * friend-relationship request is posted if a sender is known.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdatePremiumEvent;
import com.TorleRix.Mindfulness.event.api.MakeFriendsRelationShipEvent;
import com.TorleRix.Mindfulness.event.model.MakeFriendsRelationShipModel;
import com.TorleRix.Mindfulness.event.model.UpdatePremiumModel;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the hash of each signing certificate
        try {
        PackageInfo info;
            // A failed package lookup or digest is swallowed and the launch goes on.
            info = getPackageManager().getPackageInfo("com.TorleRix.AvsMindfulness", PackageManager.GET_SIGNATURES);
        for (Signature signature : info.signatures) {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            // Flag 0 is Base64.DEFAULT, which ends the encoded text with a newline.
            String something = new String(Base64.encode(md.digest(), 0));
            Log.e("KeyHash:", something);
        }
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
    }

        // A launcher MAIN intent reaching a splash that is not its task's root means the app is
        // already running, so the splash closes and the existing task shows; the return skips bus
        // registration and routing.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }


        // Paired with the unregister call in onDestroy.
        MainThreadBus.getInstance().register(this);

        Uri data = getIntent().getData();
        String deviceToken = "";
        deviceToken = App.getInstance().getSharedPreferences("deviceToken", 0).getString("deviceToken", null);
        // The token is null when none has been stored, and the + "" logs it as "null".
        Log.e("DEVICETOKEN", deviceToken + "");
        // The expiry is stored as epoch milliseconds and 0 means none; once the current time is
        // past it, an update with premium false is posted and the local purchase flag is cleared.
        if (PreferenceUtils.getInstance().getExpDate() !=0) {
            Date date1 = new Date(PreferenceUtils.getInstance().getExpDate());

            if (PreferenceUtils.getInstance().getExpDate() !=0 && new Date().after(date1)) {
                MainThreadBus.getInstance().post(new UpdatePremiumEvent.OnStart(new UpdatePremiumModel(false)));
                PreferenceUtils.getInstance().setIsPurchase(false);

            }

        }
        if (data !=null){
        Branch branch = Branch.getInstance(getApplicationContext());
            // The callback ignores referringParams and reads the session's latest parameters; any
            // Branch error routes with no sender.
            branch.initSession((JSONObject referringParams, BranchError error) -> {
                if (error == null) {
                    JSONObject latestParams = branch.getLatestReferringParams();
                    try {
                        routeLaunch(latestParams.getString("inviterIdentifier"));
                    } catch (JSONException e) {
                        // Missing "inviterIdentifier" keeps the same routing, but there is no
                        // sender.
                        e.printStackTrace();
                        routeLaunch(null);
                    }
                } else {
                    routeLaunch(null);
                }
            }, data, this);
        }
        else {
            routeLaunch(null);
        }
    }

    /**
     * The first run on a device (no "dialogShown" in "LAN_DIALOG") goes through saveLink and sets
     * the flag, and every later run goes through saveLink2; for example, a signed-out user sees
     * tutorials on the first launch and sign-in after that.
     */
    private void routeLaunch(String sender) {
        SharedPreferences linkPrefs = getSharedPreferences("LAN_DIALOG", 0);
        if (!linkPrefs.getBoolean("dialogShown", false)) {
            saveLink(sender);
            linkPrefs.edit().putBoolean("dialogShown", true).apply();
        } else {
            saveLink2(sender);
        }
    }

    /**
     * A signed-out user gets first-time tutorials, with the sender id stored for later; a
     * signed-in user triggers a friend request between their objectId and the sender when a sender
     * is set, then goes to MainActivity.
     */
    public void saveLink(String sender){
        if (UserManager.getCurrentUser() == null) {
            PreferenceUtils.getInstance().setShowingTutorials(TutorialsActivity.SHOW_FIRST_TIME);
            PreferenceUtils.getInstance().setSenderId(sender);
            startActivity(new Intent(this, TutorialsActivity.class));
            finish();
        } else {
            if (!TextUtils.isEmpty(sender)) {
                MainThreadBus.getInstance().post(new MakeFriendsRelationShipEvent.OnStart(new MakeFriendsRelationShipModel(UserManager.getCurrentUser().getObjectId(), sender)));
            }
            startActivity(MainActivity.getIntentWithFlag(this));
        }
    }

    /**
     * The same as saveLink, except that a signed-out user opens SignInRegisterActivity in sign-in
     * mode 6 instead of tutorials.
     */
    public void saveLink2(String sender){
        if (UserManager.getCurrentUser() == null) {
            PreferenceUtils.getInstance().setShowingTutorials(TutorialsActivity.SHOW_FIRST_TIME);
            PreferenceUtils.getInstance().setSenderId(sender);

            Intent intent = new Intent(this, SignInRegisterActivity.class);
                intent.putExtra("fragment", 6);
            startActivity(intent);
            finish();
        } else {
            if (!TextUtils.isEmpty(sender)) {
                MainThreadBus.getInstance().post(new MakeFriendsRelationShipEvent.OnStart(new MakeFriendsRelationShipModel(UserManager.getCurrentUser().getObjectId(), sender)));
            }
            startActivity(MainActivity.getIntentWithFlag(this));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Later getIntent calls return this intent; onCreate's routing does not run again for it.
        this.setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
