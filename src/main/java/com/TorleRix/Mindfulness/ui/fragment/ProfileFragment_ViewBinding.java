/*
 * Connects a ProfileFragment to its inflated layout. The constructor finds each required view in
 * the source view, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's share and changeProfileImage methods. The two clicked views are also held here so
 * that unbind can detach their listeners. Call unbind once, after the views are no longer used; it
 * clears every field it set, and a second call throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a null value here marks the bindings as
   * already released.
   */
  private ProfileFragment target;

  private View view7f0a0275;

  /**
   * The photo-edit view has no field in the fragment, so this is the only reference to it, kept so
   * unbind can remove its listener.
   */
  private View view7f0a00d6;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the described field, if the id is missing or the view has another
    // type, so a layout mismatch shows up at bind time rather than later as a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.profile_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.profile_tabs, "field 'tabLayout'", TabLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mImage'", ImageView.class);
    target.mNoImage = Utils.findRequiredViewAsType(source, R.id.no_photo, "field 'mNoImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_favourite_list, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up untyped first because the same view fills the mShare field and also takes the
    // click handler; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.tab_favourite_share, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.tab_favourite_share, "field 'mShare'", Button.class);
    view7f0a0275 = view;
    // The debouncing listener ignores a tap that follows another in quick succession, so a double
    // tap runs share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_photo, "method 'changeProfileImage'");
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfileImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind lands here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mImage = null;
    target.mNoImage = null;
    target.mName = null;
    target.mRecyclerView = null;
    target.mShare = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    view7f0a0275.setOnClickListener(null);
    view7f0a0275 = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
  }
}
