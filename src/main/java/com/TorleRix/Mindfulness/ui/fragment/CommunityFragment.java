/*
 * Shows the current user's community feed as a list with like toggles. On view creation it posts a
 * social-settings request on the shared main-thread bus. When that result arrives, the Google and
 * Facebook flags are stored, and only then is the feed requested, so the flags exist before rows
 * are built. The feed result is split into parallel lists of names, photos, types, relative dates
 * and like states, which go to the adapter together with the flags. Liking a row posts a like
 * request and shows progress, and each community or like result, done or error, hides the progress
 * indicator again.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.CommunityLikeEvent;
import com.TorleRix.Mindfulness.event.FetchCommunityEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchUserSocialSettingEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.model.FetchCommunityModel;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;
import com.TorleRix.Mindfulness.event.model.LikeCommunityModel;
import com.TorleRix.Mindfulness.ui.adapter.CommunityItemLikeListener;
import com.TorleRix.Mindfulness.ui.adapter.CommunityMessageAdapter;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {
    @BindView(R.id.community_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_result)
    TextView no_result;
    /**
     * Replaced with a new adapter each time a feed result with at least one parsed item arrives.
     */
    CommunityMessageAdapter adapter;
    /**
     * These stay null until a settings result arrives, which is when the community is requested.
     */
    Boolean google;
    Boolean facebook;
    Boolean share;
    Boolean facebook_share;

    /**
     * Remembers the last row the user toggled: isLike posts the like request, then records that
     * row through setLikeItem so getLikeItem can return it.
     */
    private CommunityItemLikeListener likeListener = new CommunityItemLikeListener() {
        // Null until the first toggle; it changes only through setLikeItem.
        private FetchCommunityModel module;

        @Override
        public void isLike(boolean islike, Object fetchCommunityModel) {
            // This local hides the field of the same name, so assigning it here would not change
            // what getLikeItem returns.
            FetchCommunityModel module = (FetchCommunityModel) fetchCommunityModel;
            // The request carries the user id, the item's type, its activity identifier, the new
            // like state and the object id of the item's author. A logged-in user must exist,
            // because getCurrentUser() is dereferenced without a check.
            MainThreadBus.getInstance().post(new CommunityLikeEvent.OnStart(new LikeCommunityModel(UserManager.getCurrentUser().getObjectId(), module.getmtype(),module.getActivityIdentifer(),  islike,  module.getName().getObjectId())));
            setLikeItem(module) ;
            showProgress();
        }

        @Override
        public Object getLikeItem() {
            return module;
        }

        @Override
        public void setLikeItem(Object object) {
            module = (FetchCommunityModel) object;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        no_result.setVisibility(View.GONE);
        // Without a logged-in user nothing is requested, so the list stays empty and no_result
        // stays hidden.
        if (UserManager.getCurrentUser() != null) {
            MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
            showProgress();
        }
    }

    @Subscribe
    public void onSettingFetchedDone(FetchUserSocialSettingEvent.OnDone event) {
        List<FetchUserSocialSettingModel> modelList = new ArrayList<>();

        // If several settings records arrive, the flags keep the last record's values. With an
        // empty list they stay null, and the feed is still requested below.
        for (final FetchUserSocialSettingModel model : event.getData()) {
            modelList.add(model);
            google = model.getGoogleSetting().isConnected();
            share = model.getGoogleSetting().isDisableCourseSharing();
            facebook = model.getFacebookSetting().isConnected();
            facebook_share = model.getFacebookSetting().isDisableCourseSharing();
        }
        // The rows are built with these flags, so the community is asked for now.
        MainThreadBus.getInstance().post(new FetchCommunityEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
    }

    @Subscribe
    public void communityFetchedSuccess(FetchCommunityEvent.OnDone event) {
        List<String> nameList = new ArrayList<>();
        List<String> dataList = new ArrayList<>();
        List<String> imageList = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        List<Boolean> likeList = new ArrayList<>();
        // The adapter receives every fetched item here, including those whose date failed to
        // parse.
        List<FetchCommunityModel> moduleList = event.getData();

        for (final FetchCommunityModel model : event.getData()) {
            try {
                nameList.add(model.getName().getFirstName());
                imageList.add(model.getName().getPhoto());
                typeList.add(model.getType());
                // A ParseException skips the item's date and like entries.
                dataList.add(ConverterUtils.relativeDay(model.getmDate()));
                likeList.add(model.isLiked());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // likeList gets one entry per item whose date parsed. Zero therefore means an empty feed
        // or every date failing, and in both cases only the empty text is shown.
        if (likeList.size() != 0) {
            adapter = new CommunityMessageAdapter(getActivity(), moduleList, nameList, dataList, typeList, imageList, likeListener, likeList, google, share, facebook, facebook_share);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(adapter);
            // The adapter may still report no rows, so the empty text follows its count rather
            // than the list sizes.
            if (adapter.getItemCount() == 0) {
                no_result.setVisibility(View.VISIBLE);
            } else {
                no_result.setVisibility(View.GONE);
            }
        } else {
            no_result.setVisibility(View.VISIBLE);
            hideProgress();
        }
        hideProgress();
    }

    @Subscribe
    public void communityFetchedError(FetchCommunityEvent.OnError event) {
        hideProgress();
    }

    @Subscribe
    public void likedSuccess(CommunityLikeEvent.OnDone event) {
        hideProgress();
    }

    @Subscribe
    public void likedError(CommunityLikeEvent.OnError event) {
        hideProgress();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_community;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Starts from the base class state and overrides three flags for this screen.
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isNavigationItemSelected = true;
        uiState.isToolbarVisible = true;
        uiState.isBottomBarVisible = false;
        return uiState;
    }

    @OnClick(R.id.back_button)
    void back() {
        // getActivity() is null once the fragment is detached, so a late click does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
