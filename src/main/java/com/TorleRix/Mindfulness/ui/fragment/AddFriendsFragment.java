/*
 * Shows a list of invite channels and starts an invite link for the one the user taps. When the
 * view is ready it copies the icon resource ids, shows progress and posts a fetch of the current
 * user's social settings on the shared bus. The OnDone reply stores the Google and Facebook flags
 * and only then builds the adapter, so the list stays empty until that reply arrives. Tapping a
 * row matches its title against string resources. It then either calls BranchUtils.createLink with
 * a channel code or shows a toast saying why the invite cannot go out.
 */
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

public class AddFriendsFragment extends BaseFragment {

    @BindView(R.id.add_friends_recycler_view)
    RecyclerView mRecyclerView;

    private AddFriendsAdapter mAdapter;

    @BindArray(R.array.invites)
    String[] inviteTitles;

    @BindArray(R.array.invites_icons)
    TypedArray inviteIcons;

    /**
     * Resource ids copied out of inviteIcons, kept in the same index order as inviteTitles.
     */
    int[] icons;

    /**
     * Channel codes passed to createLink. FACEBOOK_MSG_INVITE is public, unlike the rest.
     */
    private static final int CONTACTS_INVITE = 0;
    private static final int FACEBOOK_INVITE = 1;
    public static final int FACEBOOK_MSG_INVITE = 6;
    private static final int GOOGLE_INVITE = 2;
    private static final int WHATSAPP_INVITE = 3;
    private static final int EMAIL_INVITE = 4;
    private static final int SMS_INVITE = 5;
    private static final int REQUEST_INVITE = 123;

    /**
     * Set by onSettingFetchedDone: the connected and disable-course-sharing flags for the Google
     * and Facebook accounts.
     */
    Boolean google,share,facebook,facebook_share;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_friends;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids are copied before recycle because a recycled TypedArray can no longer be read.
        final int resCount = inviteIcons.length();
        icons = new int[resCount];
        for (int i = 0; i < resCount; i++) {
            icons[i] = inviteIcons.getResourceId(i, 0);
        }
        inviteIcons.recycle();

        showProgress();
        // The reply reaches the @Subscribe methods below because BaseFragment registers this
        // fragment on the bus in onAttach.
        MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
    }

    @Subscribe
    public void onSettingFetchedDone(FetchUserSocialSettingEvent.OnDone event) {
        final List<FetchUserSocialSettingModel> settings = new ArrayList<>();
        // When several models arrive, each one overwrites the four flags, so the last model
        // decides.
        for (FetchUserSocialSettingModel model : event.getData()) {
            settings.add(model);
            google = model.getGoogleSetting().isConnected();
            share = model.getGoogleSetting().isDisableCourseSharing();
            facebook= model.getFacebookSetting().isConnected();
            facebook_share = model.getFacebookSetting().isDisableCourseSharing();
        }
        mAdapter = new AddFriendsAdapter(inviteTitles, icons, title -> {
                showProgress();
                // Both Facebook rows need a connected account with course sharing not disabled.
                // Otherwise social_activate is shown when sharing is disabled, and link_account
                // when the account is not connected.
                if(title.equals(getString(R.string.invite_facebook))) {
                    if (facebook == true) {
                        if (facebook_share == false) {
                            BranchUtils.getInstance().createLink(getActivity(), "facebook", FACEBOOK_INVITE);
                        } else
                            showToast(getString(R.string.social_activate));
                    } else
                        showToast(getString(R.string.link_account));
                }
                else if(title.equals(getString(R.string.invite_facebook_messanger))){
                    if(facebook==true) {
                        if (facebook_share == false) {
                            BranchUtils.getInstance().createLink(getActivity(), "facebook", FACEBOOK_MSG_INVITE);
                        }
                        else
                            showToast(getString(R.string.social_activate));
                    }
                    else
                        showToast(getString(R.string.link_account));
                }
                else if(title.equals(getString(R.string.invite_sms))){
                    // The SMS, WhatsApp and email rows start a link without checking any setting.
                    BranchUtils.getInstance().createLink(getActivity(),"sms",SMS_INVITE);
                }
                else if(title.equals(getString(R.string.invite_google))){
                    if(google.booleanValue()==true){
                        if(share.booleanValue()==false) {
                            BranchUtils.getInstance().createLink(getActivity(),"google",GOOGLE_INVITE);
                        }
                        else
                            showToast(getString(R.string.social_activate));
                    }
                    else
                        showToast(getString(R.string.link_account));
                }
                else if(title.equals(getString(R.string.invite_whatsapp))){
                    BranchUtils.getInstance().createLink(getActivity(),"whatsApp",WHATSAPP_INVITE);
                }
                else if(title.equals(getString(R.string.invite_email))){
                    BranchUtils.getInstance().createLink(getActivity(),"email",EMAIL_INVITE);
                }
                // The progress shown at the start of the tap is hidden here on every branch,
                // including the toast branches.
                hideProgress();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        hideProgress();
    }

    @Subscribe
    public void onSettingFetchedError(FetchUserSocialSettingEvent.OnError event) {
        // On failure the adapter is never set, so the list stays empty.
        hideProgress();
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState activityState = super.getActivityUIState();
        // Unlike the base defaults, the toolbar is shown and the navigation item is marked
        // selected.
        activityState.isNavigationItemSelected = true;
        activityState.isToolbarVisible = true;
        return activityState;
    }

    @OnClick(R.id.add_friends)
    void onBackPressed() {
        // Does nothing while detached, because getActivity is then null.
        Activity view = getActivity();
        if (view != null) {
            view.onBackPressed();
        }
    }


}
