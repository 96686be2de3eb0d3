/*
 * Connects LiveListeningFragment's bound view fields and click methods to the views under a given
 * root, and later undoes that. The constructor looks up each required id and assigns the matching
 * field. For clickable ids it adds a DebouncingOnClickListener that calls the fragment method, so
 * a rapid repeat tap is dropped. Views that carry listeners are kept in fields only so unbind can
 * remove those listeners. unbind clears every field it set, detaches every listener it added, and
 * refuses a second call.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.ui.view.ProgressWheel;

public class LiveListeningFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is how a repeated unbind is detected.
   */
  private LiveListeningFragment target;

  private View listenProgressView;
  private View back15SecView;
  private View startMeditationView;
  private View endSessionView;
  private View downloadCancelView;

  @UiThread
  public LiveListeningFragment_ViewBinding(final LiveListeningFragment target, View source) {
    this.target = target;

    View view;
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'mGroupTitle'", TextView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mModuleName = Utils.findRequiredViewAsType(source, R.id.module_name, "field 'mModuleName'", TextView.class);
    target.mModuleCount = Utils.findRequiredViewAsType(source, R.id.module_subtitle, "field 'mModuleCount'", TextView.class);
    target.mModuleDuration = Utils.findRequiredViewAsType(source, R.id.module_duration, "field 'mModuleDuration'", TextView.class);
    target.mDownloadingProgress = Utils.findRequiredViewAsType(source, R.id.module_progress_download, "field 'mDownloadingProgress'", ProgressWheel.class);
    // One lookup serves both the field and the click handler. The description string names both,
    // so a failed lookup or cast reports which binding needs this id.
    view = Utils.findRequiredView(source, R.id.module_progress_listening, "field 'mListeningProgress' and method 'onListenProgressClick'");
    target.mListeningProgress = Utils.castView(view, R.id.module_progress_listening, "field 'mListeningProgress'", ProgressWheel.class);
    listenProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListenProgressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.module_back_15_sec, "field 'mBack15Sec' and method 'backSecClick'");
    target.mBack15Sec = Utils.castView(view, R.id.module_back_15_sec, "field 'mBack15Sec'", ImageView.class);
    back15SecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSecClick();
      }
    });
    target.mVolume = Utils.findRequiredViewAsType(source, R.id.module_volume_seek_bar, "field 'mVolume'", SeekBar.class);
    target.mLayoutDownload = Utils.findRequiredViewAsType(source, R.id.module_layout_download, "field 'mLayoutDownload'", ViewGroup.class);
    target.mLayoutListening = Utils.findRequiredViewAsType(source, R.id.module_layout_listening, "field 'mLayoutListening'", ViewGroup.class);
    target.mLayoutModuleInfo = Utils.findRequiredViewAsType(source, R.id.module_info_group, "field 'mLayoutModuleInfo'", ViewGroup.class);
    target.mLayoutCongratulation = Utils.findRequiredViewAsType(source, R.id.congratulation_layout, "field 'mLayoutCongratulation'", ViewGroup.class);
    // This view gets only a click binding and no field. Its reference is kept in
    // startMeditationView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.shedule_group_session, "method 'startMeditation'");
    startMeditationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMeditation();
      }
    });
    view = Utils.findRequiredView(source, R.id.module_end_session, "method 'endSession'");
    endSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.module_cancel_download, "method 'onDownloadCancelClick'");
    downloadCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveListeningFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupTitle = null;
    target.mCourseName = null;
    target.mModuleName = null;
    target.mModuleCount = null;
    target.mModuleDuration = null;
    target.mDownloadingProgress = null;
    target.mListeningProgress = null;
    target.mBack15Sec = null;
    target.mVolume = null;
    target.mLayoutDownload = null;
    target.mLayoutListening = null;
    target.mLayoutModuleInfo = null;
    target.mLayoutCongratulation = null;

    // Removing the listeners stops the views, which may live on, from keeping references to the
    // fragment through these anonymous listeners.
    listenProgressView.setOnClickListener(null);
    listenProgressView = null;
    back15SecView.setOnClickListener(null);
    back15SecView = null;
    startMeditationView.setOnClickListener(null);
    startMeditationView = null;
    endSessionView.setOnClickListener(null);
    endSessionView = null;
    downloadCancelView.setOnClickListener(null);
    downloadCancelView = null;
  }
}
