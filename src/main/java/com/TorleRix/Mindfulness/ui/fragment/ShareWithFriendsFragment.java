package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchUserSocialSettingEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;
import com.TorleRix.Mindfulness.ui.adapter.AddFriendsAdapter;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Fragment that is responsible for that sharing with friends button and rendering the list of shareables
 *
 * Take a close look if changing shares option
 *
 */

public class ShareWithFriendsFragment extends BaseFragment {



    /**
     * Built in onViewCreated and read by the adapter; indexed the same way as the invite_icons
     * typed array.
     */
    private AddFriendsAdapter mAdapter;
    int[] icons;

    @BindView(R.id.add_friends_recycler_view)
    RecyclerView mRecyclerView;
    @BindArray(R.array.invites_icons)
    TypedArray inviteIcons;
    @BindArray(R.array.shares)
    String[] inviteTitles;

    /**
     * Set only in onSettingFetchedDone. share holds the Google disable-sharing flag and
     * facebook_share the Facebook one; true means sharing is turned off.
     */
    Boolean google,facebook,facebook_share,share;
    public static final int PICK_CONTACT = 1234;

    /**
     * Invite types passed as the last argument of BranchUtils.createLink.
     */
    public static final int CONTACTS_INVITE = 0;
    public static final int FACEBOOK_INVITE = 1;
    public static final int GOOGLE_INVITE = 2;
    public static final int WHATSAPP_INVITE = 3;
    public static final int EMAIL_INVITE = 4;
    public static final int SMS_INVITE = 5;
    public static final int FACEBOOK_MSG_INVITE = 6;
    public static final int REQUEST_INVITE = 123;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //get the size of inviteIcons input list
        int length = inviteIcons.length();

        icons = new int[length];

        //Add the inviteIcons into icons array
        for (int i = 0; i < length; i++) {
            // Copies each id out of the typed array; an entry that is not a resource yields 0.
            icons[i] = inviteIcons.getResourceId(i, 0);
        }

        // The typed array must not be read after recycle(). Each binding obtains a fresh one, so a
        // recreated view still works.
        inviteIcons.recycle();
        // Hidden again by onSettingFetchedDone or onSettingFetchedError, whichever arrives.
        showProgress();


        //fetch Google and Facebook linking settings
        MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
    }


    /**
     * This funciton handles the onSettingPassing do operations</p>
     *
     * @param event class that has event as objects
     */
    @Subscribe
    public void onSettingFetchedDone(FetchUserSocialSettingEvent.OnDone event) {
        List<FetchUserSocialSettingModel> list = new ArrayList<>();

        //get the settings from the set that event object has
        for (FetchUserSocialSettingModel set : (List<FetchUserSocialSettingModel>) (List) event.getData()) {
            list.add(set);
            // Each element overwrites the four flags, so the last one wins. With empty data they
            // stay null, which the click handler below treats as not linked.
            google = set.getGoogleSetting().isConnected();
            share = set.getGoogleSetting().isDisableCourseSharing();
            facebook = set.getFacebookSetting().isConnected();
            facebook_share = set.getFacebookSetting().isDisableCourseSharing();
        }

        //create adapter that injects inviteTitles, icons, and the class to listen the clicks
        mAdapter = new AddFriendsAdapter(inviteTitles, icons, title -> {

            // Shown and hidden within the same click, around createLink.
            showProgress();

            //The following decides on what share button is pressed. It then calls BranchUtils.getInstance().createLink() to handle the OS' share menu
            //The createLink takes the activity, the channel name and the invite type

            if (title.equals(getString(R.string.share_facebook))) { //the share button pressed is facebook
                // Facebook and Messenger need a linked account and sharing not disabled; otherwise
                // a toast says which is missing.
                if (Boolean.TRUE.equals(facebook)) {
                    if (!facebook_share) {
                        BranchUtils.getInstance().createLink(getActivity(), "facebook",FACEBOOK_INVITE);
                    } else {
                        showToast(R.string.social_activate);
                    }
                } else {
                    showToast(R.string.link_account);
                }
            } else if (title.equals(getString(R.string.share_facebook_messanger))) { //the share button pressed is facebook messanger
                if (Boolean.TRUE.equals(facebook)) {
                    if (!facebook_share) {
                        // Messenger uses the same "facebook" channel and differs only by invite
                        // type.
                        BranchUtils.getInstance().createLink(getActivity(), "facebook",FACEBOOK_MSG_INVITE);
                    } else {
                        showToast(R.string.social_activate);
                    }
                } else {
                    showToast(R.string.link_account);
                }
            } else if (title.equals(getString(R.string.share_sms))) { //the share button pressed is sms
                // SMS, WhatsApp and email need no linked account.
                BranchUtils.getInstance().createLink(getActivity(), "sms",SMS_INVITE);
            } else if (title.equals(getString(R.string.share_google))) { //the share button pressed is google plus
                if (Boolean.TRUE.equals(google)) {
                    if (!share) {
                        BranchUtils.getInstance().createLink(getActivity(), "google",GOOGLE_INVITE);
                    } else {
                        showToast(R.string.social_activate);
                    }
                } else {
                    showToast(R.string.link_account);
                }
            } else if (title.equals(getString(R.string.share_whatsapp))) { //the share button pressed is whatsapp
                BranchUtils.getInstance().createLink(getActivity(), "whatsApp",WHATSAPP_INVITE);
            } else if (title.equals(getString(R.string.share_email))) { //the share button pressed is email
                BranchUtils.getInstance().createLink(getActivity(), "email",EMAIL_INVITE);
            }

            hideProgress();
        });

        //populate recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item changes never change the RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        hideProgress();
    }

    /**
     * This funciton handles the onError to hideProgress</p>
     *
     * @param event class that has event as objects
     */
    @Subscribe
    public void onSettingFetchedError(FetchUserSocialSettingEvent.OnError event) {
        // Only clears progress; no adapter is set, so the list stays empty.
        hideProgress();
    }

    /**
     * This function passes the back press on to the activity</p>
     *
     */
    @OnClick(R.id.add_friends)
    void onBackPressed() {
        final Activity activity = getActivity();
        // getActivity() is null once the fragment is detached.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * This function sets the toolbar and bottom bar visibility</p>
     *
     * @return ActivityUIState state of activity
     */
    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState state = super.getActivityUIState();
        state.isToolbarVisible = true;
        state.isBottomBarVisible = false;
        return state;
    }

    /**
     * This function retrieves the layout resource</p>
     *
     * @return int layout resource id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share_with_friends;
    }
}
