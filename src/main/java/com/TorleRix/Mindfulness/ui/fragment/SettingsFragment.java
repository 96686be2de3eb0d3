/*
 * Shows the settings rows in a RecyclerView, built from the settings string array, and acts on a
 * tapped row by comparing its text with string resources. Depending on the row, it opens the
 * benefits dialog, starts an activity or navigates through navigationListener. Sign-out asks for
 * confirmation first, then posts a device-token update with an empty token and logs out. The
 * fragment also marks its navigation item selected and shows the toolbar.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UpdateDeviceTokenEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.DeviceTokenModel;
import com.TorleRix.Mindfulness.manager.account.AccountManager;
import com.TorleRix.Mindfulness.ui.activity.TutorialsActivity;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.SettingsAdapter;
import com.TorleRix.Mindfulness.ui.dialog.BenefitsDialog;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

public class SettingsFragment extends BaseFragment {
    /**
     * Rows appear in array order, and each row's text is exactly what the click handler compares
     * against.
     */
    @BindArray(R.array.settings)
    String[] mSettings;

    @BindView(R.id.settings_recycler_view)
    RecyclerView mRecyclerView;

    private SettingsAdapter mAdapter;
    /**
     * Holds the most recently shown benefits dialog; each About tap creates a new one.
     */
    private BenefitsDialog dialogFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rows are matched by their displayed text rather than by position, so reordering the
        // array keeps the actions. A label that matches none of the resources does nothing.
        mAdapter = new SettingsAdapter(getContext(), mSettings,
                item -> {
                    if (item.equals(getString(R.string.settings_about))) {
                        dialogFragment = new BenefitsDialog();
                        dialogFragment.show(getFragmentManager(), "benefitsDialog");
                    } else if (item.equals(getString(R.string.settings_manage_social))) {
                        startActivity(new Intent(getContext(), ManageSocialAccountsActivity.class));
                    } else if (item.equals(getString(R.string.settings_change_email))) {
                        navigationListener.navigateToFragment(NavigationHelper.CHANGE_EMAIL);
                    } else if (item.equals(getString(R.string.settings_change_password))) {
                        navigationListener.navigateToFragment(NavigationHelper.CHANGE_PASSWORD);
                    } else if (item.equals(getString(R.string.settings_contact_us))) {
                        navigationListener.navigateToFragment(NavigationHelper.CONTACT_US);
                    } else if (item.equals(getString(R.string.settings_intro))) {
                        // The tutorial preference is written before TutorialsActivity is started.
                        PreferenceUtils.getInstance().setShowingTutorials(1);
                        startActivity(new Intent(getActivity(), TutorialsActivity.class));
                    } else if (item.equals(getString(R.string.settings_term))) {
                        navigationListener.navigateToFragment(NavigationHelper.TERMS);
                    } else if (item.equals(getString(R.string.settings_mobile_data))) {

                    } else if (item.equals(getString(R.string.settings_notifications))) {

                    } else if (item.equals(getString(R.string.settings_unsubscribe))) {

                    } else if (item.equals(getString(R.string.settings_sign_out))) {
                        // The confirmation dialog needs an activity; when the fragment is
                        // detached, the tap is ignored.
                        if (getActivity() == null) {
                            return;
                        }
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.are_you_sure)
                                .setMessage(R.string.are_you_sure_long)
                                .setNegativeButton(R.string.no, (dialog, position) -> dialog.dismiss())
                                .setPositiveButton(R.string.yes, (dialog, position) -> {
                                    // The empty-token event is posted before logout is called.
                                    // Choosing No only dismisses the dialog.
                                    MainThreadBus.getInstance().post(new UpdateDeviceTokenEvent.OnStart(new DeviceTokenModel("")));
                                    AccountManager.getInstance().logout(getActivity());
                                }).show();
                    }
                }
        );

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Starts from the base state and only turns on the selected navigation item and the
        // toolbar.
        ActivityUIState activityUIState = super.getActivityUIState();
        activityUIState.isNavigationItemSelected = true;
        activityUIState.isToolbarVisible = true;
        return activityUIState;
    }

    @OnClick(R.id.back_button)
    void onBackPressed() {
        // Does nothing when the fragment is no longer attached to an activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

}
