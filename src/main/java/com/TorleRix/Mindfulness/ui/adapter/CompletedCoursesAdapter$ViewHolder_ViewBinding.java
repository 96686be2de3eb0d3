/*
 * Connects each view in a completed-course row to its field on CompletedCoursesAdapter.ViewHolder,
 * and disconnects them again. The constructor looks up each view once by resource ID inside the
 * row's root view and stores it on the holder. unbind() then nulls those same fields. The
 * constructor must run before unbind(), and unbind() may run only once per instance.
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

public class CompletedCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this object fills; it is set to null by unbind(), and that null is how a
     * repeated unbind is detected.
     */
    private CompletedCoursesAdapter.ViewHolder target;

    @UiThread
    public CompletedCoursesAdapter$ViewHolder_ViewBinding(CompletedCoursesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the ID and casts the view to the given class; if the
        // view is absent or of another type the call fails and names the quoted field in its
        // message. All seven fields are set before the holder is used.
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.search_course_name, "field 'mCourseName'", TextView.class);
        target.mCourseDate = Utils.findRequiredViewAsType(source, R.id.course_and_module_time, "field 'mCourseDate'", TextView.class);
        target.mHeart = Utils.findRequiredViewAsType(source, R.id.course_heart, "field 'mHeart'", ImageView.class);
        target.mLike = Utils.findRequiredViewAsType(source, R.id.course_like, "field 'mLike'", ImageView.class);
        target.course_fb = Utils.findRequiredViewAsType(source, R.id.course_fb, "field 'course_fb'", ImageView.class);
        target.course_google = Utils.findRequiredViewAsType(source, R.id.course_google, "field 'course_google'", ImageView.class);
        target.mLoad = Utils.findRequiredViewAsType(source, R.id.course_load, "field 'mLoad'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedCoursesAdapter.ViewHolder target = this.target;
        // A second call to unbind() throws here because target was already cleared, so callers
        // must unbind once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this binding no longer points
        // at the holder even though the local copy is still used below.
        this.target = null;

        target.mCourseName = null;
        target.mCourseDate = null;
        target.mHeart = null;
        target.mLike = null;
        target.course_fb = null;
        target.course_google = null;
        target.mLoad = null;
    }
}
