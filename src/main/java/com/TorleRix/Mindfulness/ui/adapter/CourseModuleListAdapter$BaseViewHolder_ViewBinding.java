/*
 * Connects the four views common to every course-module row to
 * CourseModuleListAdapter.BaseViewHolder, and clears them again on unbind(). The lookups run in
 * the constructor. unbind() must follow, at most once.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class CourseModuleListAdapter$BaseViewHolder_ViewBinding implements Unbinder {
    private CourseModuleListAdapter.BaseViewHolder target;

    @UiThread
    public CourseModuleListAdapter$BaseViewHolder_ViewBinding(CourseModuleListAdapter.BaseViewHolder target, View source) {
        this.target = target;

        // Each ID must exist in source and match the requested class, or the lookup fails and
        // names the quoted field. Subclasses of BaseViewHolder share these four fields.
        target.mName = Utils.findRequiredViewAsType(source, R.id.course_module_name, "field 'mName'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.course_module_description, "field 'mDescription'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.course_module_duration, "field 'mDuration'", TextView.class);
        target.mFlag = Utils.findRequiredViewAsType(source, R.id.course_module_state_flag, "field 'mFlag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseModuleListAdapter.BaseViewHolder target = this.target;
        // Throws on a second unbind(); clearing target first marks this binding as spent before
        // the holder's fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mDescription = null;
        target.mDuration = null;
        target.mFlag = null;
    }
}
