/*
 * Base for the app's fragments. It inflates the layout a subclass names, binds its annotated
 * views, and keeps the fragment registered on the shared event bus while attached, so @Subscribe
 * methods in subclasses receive replies. On start it posts the subclass's ActivityUIState so the
 * host activity can adjust its bars and navigation. The progress, keyboard and photo helpers
 * forward to the host activity when it has the matching type and do nothing otherwise.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.event.ui.ChangeActivityUIEvent;
import com.TorleRix.Mindfulness.ui.activity.PhotoPickerActivity;
import com.TorleRix.Mindfulness.ui.activity.base.BaseActivity;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationListener;

public abstract class BaseFragment extends Fragment {

    /**
     * Current user, captured at view creation. ChangeMailFragment declares its own field with the
     * same name, which hides this one.
     */
    User user;

    protected NavigationListener navigationListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach limits event delivery to the attached
        // period; a reply posted after detach is not delivered to this fragment.
        MainThreadBus.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        MainThreadBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted on every start, so returning to a fragment applies its state again.
        MainThreadBus.getInstance().post(new ChangeActivityUIEvent(getActivityUIState()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        user = UserManager.getCurrentUser();
        // Binding right after inflating means the @BindView fields are set by the time
        // onViewCreated runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void hideKeyboard() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    public void showToast(String msg) {
        Context context = getContext();
        // Null or empty messages are ignored, and so is any call made while detached.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int res) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
        }
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Defaults: toolbar hidden, bottom bar visible and selected, navigation item not selected,
     * drawer visible. Subclasses call this and change individual fields.
     */
    protected ActivityUIState getActivityUIState() {
        ActivityUIState activityState = new ActivityUIState();
        activityState.isToolbarVisible = false;
        activityState.isBottomBarVisible = true;
        activityState.isBottomBarSelected = true;
        activityState.isNavigationItemSelected = false;
        activityState.isNavigationDrawerVisible = true;
        return activityState;
    }

    protected void getGalleryImage() {
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).getPhoto(false);
        }
    }

    protected void takePhoto() {
        // takePhoto passes true and getGalleryImage passes false to the same getPhoto call.
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).getPhoto(true);
        }
    }

    protected void showPickerPhotoDialog() {
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).showPickerDialog();
        }
    }

    protected void showPickerPhotoDialog2() {
        if (getActivity() instanceof PhotoPickerActivity) {
            ((PhotoPickerActivity) getActivity()).showPickerDialog2();
        }
    }

}
