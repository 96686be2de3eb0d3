/*
 * Shows the user's profile: the avatar or a placeholder, the first name, and four pager tabs.
 * Tapping the upload overlay opens a photo picker. Request code 10001 stores the picked image and
 * registers a connectivity receiver; when checkForOnline is called with true, the image is
 * corrected for rotation and posted for upload. Request code 10002 posts a photo removal. Upload
 * and removal successes rebuild the view by detaching and reattaching the fragment, so the avatar
 * is read again. Bus events from elsewhere open the password, subscription, group, course and
 * group-creation screens.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.ChangePasswordEvent;
import com.TorleRix.Mindfulness.event.CreateGroupSessionFromProfileEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.ManageSubscriptionEvent;
import com.TorleRix.Mindfulness.event.RemovePhotoEvent;
import com.TorleRix.Mindfulness.event.SelectFavEvent;
import com.TorleRix.Mindfulness.event.SelectGroupEvent;
import com.TorleRix.Mindfulness.event.UploadPhotoEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationHelper;
import com.TorleRix.Mindfulness.ui.adapter.ProfileViewPagerAdapter;
import com.TorleRix.Mindfulness.utils.InternetConnectorReceiver;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.TorleRix.Mindfulness.utils.hardware.ImageHelper;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

public class ProfileFragment extends BaseFragment {
  /**
   * Kept so it can be unregistered after an upload succeeds or the fragment is destroyed; null
   * when none is registered.
   */
  InternetConnectorReceiver internetConnectorReceiver;
  /**
   * Avatar path, or "" when the user has none; used to choose which picker dialog to open.
   */
  String Path;
  @BindView(R.id.profile_image) ImageView mImage;
  @BindView(R.id.no_photo) ImageView mNoImage;
  @BindView(R.id.profile_name) TextView mName;
  @BindView(R.id.profile_viewpager) ViewPager viewPager;
  @BindView(R.id.profile_tabs) TabLayout tabLayout;
  @BindView(R.id.tab_favourite_share) Button mShare;
  @BindView(R.id.tab_favourite_list) RecyclerView mRecyclerView;

  private User user;

  /**
   * Image picked under request code 10001, kept until checkForOnline passes it to
   * saveProfilePhoto.
   */
  Uri uri;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_profile;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    user = UserManager.getCurrentUser();
    Path = user.getAvatarPath();
    // A null path is normalised to "" so the equals check in changeProfileImage cannot throw.
    if (user.getAvatarPath() == null) Path = "";

    // Both a null and an empty avatar path fall back to the placeholder icon.
    if (user.getAvatarPath() != null && !user.getAvatarPath().isEmpty()) {
      mNoImage.setVisibility(View.GONE);
      Glide.with(this)
          .load(user.getAvatarPath())
          .apply(new RequestOptions().placeholder(R.drawable.ic_sikh_filled_dark))
          .into(mImage);
    } else {
      mImage.setVisibility(View.GONE);
      mNoImage.setVisibility(View.VISIBLE);
      mNoImage.setImageResource(R.drawable.ic_sikh_filled_dark);
    }

    mName.setText(user.getFirstName());
    setupViewPager(viewPager);
    // The tab layout is linked after the adapter is set, so its tabs are built from the adapter's
    // pages.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void setupViewPager(ViewPager viewPager) {
    ProfileViewPagerAdapter adapter = new ProfileViewPagerAdapter(getChildFragmentManager());
    adapter.addFragment(new TabProfileFragment(), getString(R.string.profile));
    adapter.addFragment(new TabActivityFragment(), getString(R.string.activity));
    adapter.addFragment(new TabFavouriteFragment(), "FAVORITES");
    adapter.addFragment(new TabGroupsFragment(), "GROUPS");
    viewPager.setAdapter(adapter);
  }

  @OnClick(R.id.upload_overlay) void changeProfileImage() {
    // An existing photo opens the first picker dialog; with no photo the second one is used.
    if (!Path.equals("")) {
      showPickerPhotoDialog();
    } else {
      showPickerPhotoDialog2();
    }
  }

  @Override protected ActivityUIState getActivityUIState() {
    ActivityUIState state = super.getActivityUIState();
    // The activity toolbar is hidden while this screen is shown.
    state.isToolbarVisible = false;

    return state;
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The upload is not started here: it waits for the connectivity receiver registered next.
    if ((resultCode == Activity.RESULT_OK) && requestCode == 10001) {
      uri = data.getData();
      registerReceiver();
    }
    // A second result code with OK starts a photo removal.
    if ((resultCode == Activity.RESULT_OK) && requestCode == 10002) {
      removeProfilePhoto();
    }
  }

    public void saveProfilePhoto(Uri uri1) {
      // Uploading requires a network to be available.
      boolean isNetwork = NetworkUtils.isNetworkAvailable(getContext());
      if(isNetwork){
        // Null bytes abort with a toast before any progress is shown.
        byte[] data = ImageHelper.getCorrectRotatedBitmap(getContext(), uri1, false);
        if (data == null) {
          showToast(R.string.toast_failed_to_upload_parse_file);
          return;
        }
        showProgress();
        // The upload result arrives in uploadPhotoSuccess or uploadPhotoError.
        MainThreadBus.getInstance().post(new UploadPhotoEvent.OnStart(data));
      } else {
        // Offline, the spinner is hidden and a toast is shown; the stored uri is left in place.
        hideProgress();
        showToast(R.string.toast_no_internet_connection);
      }
    }

  public void removeProfilePhoto() {
    // The result arrives in removePhotoSuccess or removePhotoError.
    MainThreadBus.getInstance().post(new RemovePhotoEvent.OnStart());
    showProgress();
  }

  @Subscribe public void uploadPhotoSuccess(UploadPhotoEvent.OnDone event) {
    mImage.setVisibility(View.VISIBLE);
    Glide.with(this)
        .load(event.getData())
        .apply(new RequestOptions().placeholder(R.drawable.ic_sikh_filled_dark))
        .into(mImage);
    mNoImage.setVisibility(View.GONE);
    hideProgress();
    // Unregistering stops later connectivity broadcasts from reaching this fragment once the
    // upload is done.
    unregisterConnectivityReceiver();
    // Detaching and reattaching recreates the view, so onViewCreated runs again and reads the
    // updated avatar path.
    this.getFragmentManager()
        .beginTransaction()
        .detach(this)
        .attach(this)
        .commit();
  }
  public void checkForOnline(boolean error) {
    // false means no connection: the spinner is hidden, a toast is shown, and the uri is kept for
    // a later call.
    if (!error) {
      hideProgress();
      showToast(R.string.toast_no_internet_connection);
      return;
    }
    // saveProfilePhoto checks the network again before reading the image.
    saveProfilePhoto(uri);
  }
  @Subscribe public void uploadPhotoError(UploadPhotoEvent.OnError event) {
    hideProgress();
    showToast(event.getData());
  }

  @Subscribe public void removePhotoSuccess(RemovePhotoEvent.OnDone event) {
    mImage.setVisibility(View.GONE);
    mNoImage.setVisibility(View.VISIBLE);
    mNoImage.setImageResource(R.drawable.ic_sikh_filled_dark);
    showToast(R.string.picture_removed);
    hideProgress();
    // The view is rebuilt in the same way as after an upload, so the avatar state is read again.
    this.getFragmentManager()
        .beginTransaction()
        .detach(this)
        .attach(this)
        .commit();
  }

  /**
   * After a failed removal the current image is kept, but the view is not rebuilt.
   */
  @Subscribe public void removePhotoError(RemovePhotoEvent.OnError event) {
    hideProgress();
    showToast(event.getData());
  }

  @OnClick(R.id.tab_favourite_share) void share() {
    BranchUtils.getInstance().createLink(getActivity());
  }

  /**
   * These handlers turn bus events into navigation, using the event data as the target screen's
   * arguments where needed.
   */
  @Subscribe public void changePassword(ChangePasswordEvent event) {
    navigationListener.navigateToFragment(NavigationHelper.CHANGE_PASSWORD);
  }

  @Subscribe public void manageSubscription(ManageSubscriptionEvent event) {
    navigationListener.navigateToFragment(NavigationHelper.SUBSCRIPTION);
  }

  @Subscribe public void selectGroup(SelectGroupEvent event) {
    navigationListener.navigateToFragment(NavigationHelper.GROUP_EVENT_DETAILS,
        GroupEventDetailsFragment.getBundle(event.getData()));
  }

  @Subscribe public void selectFav(SelectFavEvent event) {
    navigationListener.navigateToFragment(NavigationHelper.MEDITATE_COURSE,
            MeditateCourseFragment.getBundle(event.getData()));
  }

  @Subscribe public void createGroupSession(CreateGroupSessionFromProfileEvent event) {
    navigationListener.navigateToFragment(NavigationHelper.CREATE_GROUP_EVENT);
  }

  public void registerReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also gets the current network
    // state right after registration, not only on a later change.
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Any earlier receiver is unregistered before a new one is created, registered and kept in
    // the field. The receiver is handed this fragment.
    unregisterConnectivityReceiver();
    internetConnectorReceiver = new InternetConnectorReceiver();
    internetConnectorReceiver.setProfileFragment(this);
    getActivity().registerReceiver(internetConnectorReceiver, intentFilter);
  }

  private void unregisterConnectivityReceiver() {
    // The null check lets this be called repeatedly, for example after an upload and again in
    // onDestroy.
    if (internetConnectorReceiver == null) return;
    try {
      getActivity().unregisterReceiver(internetConnectorReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    internetConnectorReceiver = null;
  }
  @Override public void onDestroy() {
    // The receiver is unregistered before super.onDestroy, while the activity is still reachable.
    unregisterConnectivityReceiver();
    super.onDestroy();
  }
}
