/*
 * Connects a GroupEventDetailsFragment to its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the fragment's fields. It also attaches click
 * listeners that call editSession and back, and unbind undoes all of it. The two clickable views
 * are kept here so their listeners can be removed later. unbind may run only once after
 * construction; a second call finds target already null and throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class GroupEventDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been released.
   */
  private GroupEventDetailsFragment target;

  private View editButton;
  private View backButton;

  @UiThread
  public GroupEventDetailsFragment_ViewBinding(final GroupEventDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // The edit view is looked up once and serves as both the mEdit field and the click target, so
    // the same View is kept in editButton for later cleanup.
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'editSession'");
    target.mEdit = Utils.castView(view, R.id.edit, "field 'mEdit'", TextView.class);
    editButton = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not call editSession twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSession();
      }
    });
    // The delete view is only stored in the field; no click handler is attached to it here.
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.event_course_name, "field 'mCourseName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.event_short_message, "field 'mDescription'", TextView.class);
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.event_module_minutes, "field 'mMinutes'", TextView.class);
    target.mModulesCount = Utils.findRequiredViewAsType(source, R.id.event_group_module_amount, "field 'mModulesCount'", TextView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'mEventName'", TextView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.event_privacy, "field 'mPrivacy'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'mEventDate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_invited_friends, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEventDetailsFragment target = this.target;
    // Copying target into a local lets the method clear this.target before touching the fragment's
    // fields, so any repeated call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mDelete = null;
    target.mCourseName = null;
    target.mDescription = null;
    target.mMinutes = null;
    target.mModulesCount = null;
    target.mEventName = null;
    target.mPrivacy = null;
    target.mEventDate = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point back to the fragment.
    editButton.setOnClickListener(null);
    editButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
