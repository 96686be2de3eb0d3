/*
 * Binds FriendsFragment's view fields from the inflated layout by ID and attaches debouncing click
 * listeners that call its search, onBackPressed and addFriends methods. The constructor must run
 * before the fragment touches those fields. unbind nulls the fields and detaches the listeners,
 * and it may run only once, because a second call finds target already cleared and throws.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  /**
   * Click-target views are kept so that unbind can remove their listeners.
   */
  private View searchButton;

  private View backButton;

  private View addFriendsButton;

  @UiThread
  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the ID is missing from the layout or the
    // view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.friends_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One view is both the searchView field and the target of the search click handler, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchView' and method 'search'");
    target.searchView = Utils.castView(view, R.id.search, "field 'searchView'", SearchView.class);
    searchButton = view;
    // The debouncing listener drops a click that follows too closely on a previous one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.no_result = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'no_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friends, "method 'addFriends'");
    addFriendsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriends();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    // A null target means unbind already ran, which makes a second call an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.searchView = null;
    target.title = null;
    target.no_result = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    searchButton.setOnClickListener(null);
    searchButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    addFriendsButton.setOnClickListener(null);
    addFriendsButton = null;
  }
}
