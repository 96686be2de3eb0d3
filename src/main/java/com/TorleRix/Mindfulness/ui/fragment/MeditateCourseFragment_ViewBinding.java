/*
 * Connects MeditateCourseFragment's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view by ID, assigns it to the matching field and attaches
 * click listeners for the unlock banner and the back arrow. It keeps those two views so unbind can
 * detach their listeners. unbind then drops the target and every view reference, and a second call
 * throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class MeditateCourseFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the binding as already released.
     */
    private MeditateCourseFragment target;

    private View unlockView;
    private View backView;

    @UiThread
    public MeditateCourseFragment_ViewBinding(final MeditateCourseFragment target, View source) {
        this.target = target;

        target.mToolbarGroup = Utils.findRequiredViewAsType(source, R.id.meditate_course_toolbar, "field 'mToolbarGroup'", ViewGroup.class);
        // The unlock view is both a field and a click target, so it is found once and then cast. A
        // single description names both uses in the missing-view error.
        View view = Utils.findRequiredView(source, R.id.meditate_course_unlock, "field 'mUnlock' and method 'onUnlockClick'");
        target.mUnlock = Utils.castView(view, R.id.meditate_course_unlock, "field 'mUnlock'", ViewGroup.class);
        unlockView = view;
        // Butter Knife's debouncing listener ignores taps that arrive while an earlier one is
        // still being handled, so a quick double tap calls onUnlockClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnlockClick();
            }
        });
        target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.meditate_course_background, "field 'mBackgroundImage'", ImageView.class);
        target.mGradientOverlay = Utils.findRequiredViewAsType(source, R.id.meditate_course_overlay, "field 'mGradientOverlay'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.meditate_course_title, "field 'mTitleText'", TextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.meditate_course_description, "field 'mDescriptionText'", TextView.class);
        target.mDurationText = Utils.findRequiredViewAsType(source, R.id.meditate_course_duration, "field 'mDurationText'", TextView.class);
        target.mModulesRecycler = Utils.findRequiredViewAsType(source, R.id.meditate_course_modules_recycler, "field 'mModulesRecycler'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.meditate_course_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.meditate_course_modules_no_data, "field 'mNoDataText'", TextView.class);
        // The back arrow has no field, only a click method, so the looked-up view is kept just for
        // removing its listener later.
        view = Utils.findRequiredView(source, R.id.meditate_course_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MeditateCourseFragment target = this.target;
        // The target is nulled right after this check, so only the first call passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarGroup = null;
        target.mUnlock = null;
        target.mBackgroundImage = null;
        target.mGradientOverlay = null;
        target.mTitleText = null;
        target.mDescriptionText = null;
        target.mDurationText = null;
        target.mModulesRecycler = null;
        target.mProgressBar = null;
        target.mNoDataText = null;

        // The anonymous listeners capture the fragment, so removing them keeps the views from
        // holding it after unbinding.
        unlockView.setOnClickListener(null);
        unlockView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
