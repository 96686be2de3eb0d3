/*
 * Binds the five extra views of a MainCategoriesAdapter.AdvancedViewHolder (progress text and
 * label, duration text and icon, favourite button) from the item view and clears them again on
 * unbind. The superclass binding handles the four common views, so a holder built through this
 * class ends up with all nine fields set.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class MainCategoriesAdapter$AdvancedViewHolder_ViewBinding extends MainCategoriesAdapter$BaseViewHolder_ViewBinding {
  private MainCategoriesAdapter.AdvancedViewHolder target;

  @UiThread
  public MainCategoriesAdapter$AdvancedViewHolder_ViewBinding(MainCategoriesAdapter.AdvancedViewHolder target, View source) {
    // The base views are bound first, so every field the holder reads is non-null once the
    // constructor returns.
    super(target, source);
    this.target = target;

    // Each required lookup fails at bind time if the layout has no view with the given id, so
    // every layout used for an advanced holder must contain all five ids.
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.main_category_progress_text, "field 'mProgressText'", TextView.class);
    target.mProgressLabel = Utils.findRequiredView(source, R.id.main_category_progress_label, "field 'mProgressLabel'");
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.main_category_duration, "field 'mDuration'", TextView.class);
    target.mDurationIcon = Utils.findRequiredView(source, R.id.main_category_time_icon, "field 'mDurationIcon'");
    target.mFavoriteButton = Utils.findRequiredViewAsType(source, R.id.main_category_favorite, "field 'mFavoriteButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainCategoriesAdapter.AdvancedViewHolder target = this.target;
    // Unbinding is one-shot: a nulled target marks the binding as cleared, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressText = null;
    target.mProgressLabel = null;
    target.mDuration = null;
    target.mDurationIcon = null;
    target.mFavoriteButton = null;

    // The base fields are cleared last, after this class has already marked itself cleared.
    super.unbind();
  }
}
