/*
 * Binds MainActivity's view fields to views in its window and wires the navigation drawer's
 * clicks, using the Butter Knife library's helpers. The constructor looks up each view by id and
 * assigns the activity's fields. It sets listeners that forward fourteen drawer rows to
 * onNavigationItemSelected and the back row to closeDrawer, and it groups the signed-in and guest
 * rows into two arrays. unbind reverses this once, clearing the activity's fields and the
 * listeners so the views stop referring to the activity.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; each view field below serves the
   * same purpose.
   */
  private View drawerCommunityView;

  private View drawerReminderView;

  private View drawerFriendsView;

  private View drawerGroupSessionsView;

  private View drawerHelpView;

  private View drawerSettingsView;

  private View drawerShareView;

  private View drawerGuestCreateAccountView;

  private View drawerGuestCommunityView;

  private View drawerGuestReminderView;

  private View drawerGuestHelpView;

  private View drawerGuestSettingsView;

  private View signInView;

  private View drawerGuestShareView;

  private View drawerBackView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so rows inside the drawer are found along with the main
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once with the quoted description if the id is missing or, for typed
    // lookups, the view has another class. A broken layout therefore fails when the activity binds
    // rather than later.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottomBar'", BottomBar.class);
    target.navHeaderProfileIcon = Utils.findRequiredViewAsType(source, R.id.nav_header_profile_icon, "field 'navHeaderProfileIcon'", ImageView.class);
    target.navHeaderTitle = Utils.findRequiredViewAsType(source, R.id.nav_header_title, "field 'navHeaderTitle'", TextView.class);
    target.navHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.nav_header_subtitle, "field 'navHeaderSubtitle'", TextView.class);
    // Untyped lookups: these two containers are only needed as plain views.
    target.menuSigned = Utils.findRequiredView(source, R.id.menu_signed, "field 'menuSigned'");
    target.menuGuest = Utils.findRequiredView(source, R.id.menu_guest, "field 'menuGuest'");
    // This description names the bound method rather than a field, for the error raised when the
    // row is absent.
    view = Utils.findRequiredView(source, R.id.drawer_community, "method 'onNavigationItemSelected'");
    drawerCommunityView = view;
    // After one click, Butter Knife's debouncing listener ignores clicks on every such listener
    // until a posted task re-enables them, so a fast double tap cannot act twice. The anonymous
    // class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed through, so one handler serves all fourteen rows and can tell
        // which was chosen.
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_reminder, "method 'onNavigationItemSelected'");
    drawerReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_friends, "method 'onNavigationItemSelected'");
    drawerFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_group_sessions, "method 'onNavigationItemSelected'");
    drawerGroupSessionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_help, "method 'onNavigationItemSelected'");
    drawerHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_settings, "method 'onNavigationItemSelected'");
    drawerSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_share, "method 'onNavigationItemSelected'");
    drawerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_guest_create_account, "method 'onNavigationItemSelected'");
    drawerGuestCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_guest_community, "method 'onNavigationItemSelected'");
    drawerGuestCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_guest_reminder, "method 'onNavigationItemSelected'");
    drawerGuestReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_guest_help, "method 'onNavigationItemSelected'");
    drawerGuestHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_guest_settings, "method 'onNavigationItemSelected'");
    drawerGuestSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onNavigationItemSelected'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_guest_share, "method 'onNavigationItemSelected'");
    drawerGuestShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigationItemSelected(clicked);
      }
    });
    // The back row is the one binding that calls closeDrawer instead of the shared navigation
    // handler.
    view = Utils.findRequiredView(source, R.id.drawer_back, "method 'closeDrawer'");
    drawerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeDrawer();
      }
    });
    // The seven signed-in rows bound above are looked up again and stored in this order, so the
    // activity can treat the signed-in menu as a group.
    target.signedMenuItems = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.drawer_community, "field 'signedMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_reminder, "field 'signedMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_friends, "field 'signedMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_group_sessions, "field 'signedMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_help, "field 'signedMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_settings, "field 'signedMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_share, "field 'signedMenuItems'"));
    // The guest array puts sign_in second, so its order differs from the order the listeners were
    // set above.
    target.guestMenuItems = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.drawer_guest_create_account, "field 'guestMenuItems'"), 
        Utils.findRequiredView(source, R.id.sign_in, "field 'guestMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_guest_community, "field 'guestMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_guest_reminder, "field 'guestMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_guest_help, "field 'guestMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_guest_settings, "field 'guestMenuItems'"), 
        Utils.findRequiredView(source, R.id.drawer_guest_share, "field 'guestMenuItems'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Each instance can be unbound once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the binding as used up.
    this.target = null;

    // Dropping the activity's references to its views lets those views be collected once the
    // activity is gone.
    target.drawer = null;
    target.bottomBar = null;
    target.navHeaderProfileIcon = null;
    target.navHeaderTitle = null;
    target.navHeaderSubtitle = null;
    target.menuSigned = null;
    target.menuGuest = null;
    target.signedMenuItems = null;
    target.guestMenuItems = null;

    // Each listener holds the activity, so removing them breaks the path from the views back to
    // it. These views are non-null here because the constructor bound them all.
    drawerCommunityView.setOnClickListener(null);
    drawerCommunityView = null;
    drawerReminderView.setOnClickListener(null);
    drawerReminderView = null;
    drawerFriendsView.setOnClickListener(null);
    drawerFriendsView = null;
    drawerGroupSessionsView.setOnClickListener(null);
    drawerGroupSessionsView = null;
    drawerHelpView.setOnClickListener(null);
    drawerHelpView = null;
    drawerSettingsView.setOnClickListener(null);
    drawerSettingsView = null;
    drawerShareView.setOnClickListener(null);
    drawerShareView = null;
    drawerGuestCreateAccountView.setOnClickListener(null);
    drawerGuestCreateAccountView = null;
    drawerGuestCommunityView.setOnClickListener(null);
    drawerGuestCommunityView = null;
    drawerGuestReminderView.setOnClickListener(null);
    drawerGuestReminderView = null;
    drawerGuestHelpView.setOnClickListener(null);
    drawerGuestHelpView = null;
    drawerGuestSettingsView.setOnClickListener(null);
    drawerGuestSettingsView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    drawerGuestShareView.setOnClickListener(null);
    drawerGuestShareView = null;
    drawerBackView.setOnClickListener(null);
    drawerBackView = null;
  }
}
