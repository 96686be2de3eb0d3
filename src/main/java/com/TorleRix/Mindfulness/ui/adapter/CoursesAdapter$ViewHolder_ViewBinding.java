/*
 * Connects the three text views of a course row to CoursesAdapter.ViewHolder in the constructor
 * and nulls them in unbind(), which may be called only once.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class CoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CoursesAdapter.ViewHolder target;

    @UiThread
    public CoursesAdapter$ViewHolder_ViewBinding(CoursesAdapter.ViewHolder target, View source) {
        this.target = target;

        // A lookup fails, naming the quoted field, if the ID is missing from source or is not a
        // TextView.
        target.mName = Utils.findRequiredViewAsType(source, R.id.search_course_name, "field 'mName'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.course_date, "field 'mDate'", TextView.class);
        target.mModule = Utils.findRequiredViewAsType(source, R.id.course_module, "field 'mModule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursesAdapter.ViewHolder target = this.target;
        // Throws if bindings were already cleared; target is nulled before the fields so the
        // binding holds no reference to the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mDate = null;
        target.mModule = null;
    }
}
