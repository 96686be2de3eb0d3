/*
 * Binds the four views common to every MainCategoriesAdapter holder (background image, gradient
 * overlay, title, description) and nulls them on unbind. A subclass binding calls this constructor
 * before binding its own views and calls unbind last, as the AdvancedViewHolder binding does.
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

public class MainCategoriesAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards means the bindings are already gone.
   */
  private MainCategoriesAdapter.BaseViewHolder target;

  @UiThread
  public MainCategoriesAdapter$BaseViewHolder_ViewBinding(MainCategoriesAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // Required lookups, so each of the three item layouts the adapter inflates must carry these
    // four ids.
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.main_category_image, "field 'mBackgroundImage'", ImageView.class);
    target.mGradientOverlay = Utils.findRequiredViewAsType(source, R.id.main_category_image_overlay, "field 'mGradientOverlay'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.main_category_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.main_category_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    MainCategoriesAdapter.BaseViewHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundImage = null;
    target.mGradientOverlay = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
