/*
 * Attaches the favourite row's name text to FavouritesAdapter.ViewHolder.mName and clears it in
 * unbind.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class FavouritesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavouritesAdapter.ViewHolder target;

  @UiThread
  public FavouritesAdapter$ViewHolder_ViewBinding(FavouritesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming mName if the row has no favourites_name TextView.
    target.mName = Utils.findRequiredViewAsType(source, R.id.favourites_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
