/*
 * Connects CreateGroupEventFragment to its layout. The constructor looks up each required view by
 * ID, casts it into the matching fragment field, and attaches click listeners that call the
 * fragment's handler methods. unbind reverses this by nulling the fragment's view fields and
 * removing the listeners, so the fragment no longer holds views from the hierarchy. The
 * constructor needs the inflated view, and unbind may run only once per binding.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class CreateGroupEventFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private CreateGroupEventFragment target;

    /**
     * Clickable views kept only so that unbind can detach their listeners.
     */
    private View view2131362078;
    private View view2131362073;
    private View view2131362074;
    private View view2131362075;
    private View view2131361891;

    /**
     * If a required view is missing from the layout, the lookup fails with an error naming the
     * field or method given in the description argument.
     */
    @UiThread
    public CreateGroupEventFragment_ViewBinding(final CreateGroupEventFragment target, View source) {
        this.target = target;

        View view;
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.group_meditation_layout, "field 'mMainLayout'", ViewGroup.class);
        target.mIsPrivateSwitch = Utils.findRequiredViewAsType(source, R.id.group_meditation_private_switch, "field 'mIsPrivateSwitch'", ShSwitchView.class);
        target.mNameInput = Utils.findRequiredViewAsType(source, R.id.group_meditation_pick_name_input, "field 'mNameInput'", AppCompatEditText.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mImage'", ImageView.class);
        target.meditation_course_image_overlay = Utils.findRequiredViewAsType(source, R.id.meditation_course_image_overlay, "field 'meditation_course_image_overlay'", ImageView.class);
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.create_group_course_name, "field 'mCourseName'", TextView.class);
        target.mCourseDescription = Utils.findRequiredViewAsType(source, R.id.create_group_short_message, "field 'mCourseDescription'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.create_group_module_minutes, "field 'mDuration'", TextView.class);
        target.mModuleCount = Utils.findRequiredViewAsType(source, R.id.create_group_module_amount, "field 'mModuleCount'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.moreUsersText = Utils.findRequiredViewAsType(source, R.id.group_session_photo_more_text, "field 'moreUsersText'", TextView.class);
        target.mCompleted = Utils.findRequiredViewAsType(source, R.id.create_group_completed, "field 'mCompleted'", ImageView.class);
        // The send button is both a field and a click target, so it is found once, cast separately
        // and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.group_meditation_send_invite_button, "field 'mSendRequest' and method 'onSendInviteClick'");
        target.mSendRequest = Utils.castView(view, R.id.group_meditation_send_invite_button, "field 'mSendRequest'", Button.class);
        view2131362078 = view;
        // DebouncingOnClickListener filters clicks that arrive in rapid succession before it calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendInviteClick();
            }
        });
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", ImageView.class);
        // The picker and cancel views have only click handlers and no field, so they are kept here
        // alone for unbinding.
        view = Utils.findRequiredView(source, R.id.group_meditation_pick_course, "method 'onCoursePickClick'");
        view2131362073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoursePickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.group_meditation_pick_date_time, "method 'onDateTimePickClick'");
        view2131362074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateTimePickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.group_meditation_pick_friends, "method 'onFriendsPickClick'");
        view2131362075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFriendsPickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onBackButtonPressed'");
        view2131361891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonPressed();
            }
        });
        // The order here sets slot order, which initUsersPhotos relies on when it uses the last
        // slot for overflow.
        target.usersPhotosList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.group_session_photo_first, "field 'usersPhotosList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.group_session_photo_second, "field 'usersPhotosList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.group_session_photo_third, "field 'usersPhotosList'", ImageView.class));
    }

    /**
     * May run at most once; a second call throws because target was already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateGroupEventFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views.
        target.mMainLayout = null;
        target.mIsPrivateSwitch = null;
        target.mNameInput = null;
        target.mTitle = null;
        target.mImage = null;
        target.meditation_course_image_overlay = null;
        target.mCourseName = null;
        target.mCourseDescription = null;
        target.mDuration = null;
        target.mModuleCount = null;
        target.tvDate = null;
        target.moreUsersText = null;
        target.mCompleted = null;
        target.mSendRequest = null;
        target.time = null;
        target.usersPhotosList = null;

        // Removing the listeners means the views no longer reach the fragment through the
        // anonymous listener objects.
        view2131362078.setOnClickListener(null);
        view2131362078 = null;
        view2131362073.setOnClickListener(null);
        view2131362073 = null;
        view2131362074.setOnClickListener(null);
        view2131362074 = null;
        view2131362075.setOnClickListener(null);
        view2131362075 = null;
        view2131361891.setOnClickListener(null);
        view2131361891 = null;
    }
}
