/*
 * Hosts the goals and reminder setup screens in one container: it starts with GoalsFragment and
 * swaps in ReminderFragment when a SetReminderEvent arrives on the Otto bus. Other bus events open
 * the sign-in or register screen, or, once an anonymous login finishes, mark the user anonymous
 * and open the main screen. Extras read in onStart can rewind to the first screen or post a
 * TryFreeEvent.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.RegisterEvent;
import com.TorleRix.Mindfulness.event.SetReminderEvent;
import com.TorleRix.Mindfulness.event.SignInEvent;
import com.TorleRix.Mindfulness.event.TryFreeEvent;
import com.TorleRix.Mindfulness.event.api.AnonymousLoginEvent;
import com.TorleRix.Mindfulness.ui.activity.base.BaseActivity;
import com.TorleRix.Mindfulness.ui.fragment.GoalsFragment;
import com.TorleRix.Mindfulness.ui.fragment.ReminderFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.squareup.otto.Subscribe;

public class GoalsAndReminderSettingActivity extends BaseActivity {
    public static final String KEY_ANONYMOUS_LOGIN = "anonymous";
    ReminderFragment reminderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown fragment itself, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            startFragment(new GoalsFragment());
        }
    }

    private void startFragment(Fragment fragment) {
        // Every fragment, the first included, goes on the back stack. That is why onBackPressed
        // finishes on GoalsFragment instead of popping to an empty container.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("MESSAGE_TAG")
                .replace(R.id.goals_fragment, fragment)
                .commit();
    }

    @Subscribe
    public void startReminderFragment(SetReminderEvent event) {
        reminderFragment = new ReminderFragment();
        startFragment(reminderFragment);
    }

    @Subscribe
    public void signIn(SignInEvent event) {
        Intent intent = new Intent(this, SignInRegisterActivity.class);
        // Selects which screen the sign-in activity shows: 6 here, 5 for register.
        intent.putExtra("fragment", 6);
        startActivity(intent);
    }

    @Subscribe
    public void register(RegisterEvent event) {
        Intent intent = new Intent(this, SignInRegisterActivity.class);
        intent.putExtra("fragment", 5);
        startActivity(intent);
    }


    @Subscribe
    public void onTryFree(AnonymousLoginEvent.OnDone event) {
        PreferenceUtils.getInstance().setIsAnonymousUser(true);
        startActivity(MainActivity.getIntentWithFlag(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flag 0 pops every entry above the first but keeps the first, so the user lands back on
        // GoalsFragment.
        if (getIntent().hasExtra("back") && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(
                    getSupportFragmentManager().getBackStackEntryAt(0).getId(), 0);
        }
        // hasExtra is checked first because getInt returns 0 for a missing key.
        if (getIntent().hasExtra(KEY_ANONYMOUS_LOGIN) && getIntent().getExtras().getInt(KEY_ANONYMOUS_LOGIN) == 5) {
            MainThreadBus.getInstance().post(new TryFreeEvent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent lets the following onStart read the extras of the latest launch.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.goals_fragment);
        if (fragment instanceof GoalsFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_reminder;
    }
}
