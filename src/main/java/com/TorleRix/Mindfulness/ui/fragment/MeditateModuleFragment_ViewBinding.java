/*
 * Connects MeditateModuleFragment to its layout through ButterKnife. The constructor finds each
 * required view by id and casts it into the fragment's field: the video player, images, layout
 * groups for the download, listening and congratulation states, text labels, two ProgressWheel
 * views and a volume SeekBar. It also wires six clickable views to fragment methods through
 * DebouncingOnClickListener. unbind clears the fields and listeners, and it works only once per
 * binding.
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MeditateModuleFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind uses null here to spot a second call.
   */
  private MeditateModuleFragment target;

  /**
   * The views whose listeners unbind must remove; three of them (both end-session buttons and
   * cancel download) call methods but have no field in the fragment.
   */
  private View listeningProgressClick;
  private View back15SecClick;
  private View moreClick;
  private View endSessionClick;
  private View endSession1Click;
  private View cancelDownloadClick;

  /**
   * The layout must contain every id looked up here; findRequiredView and findRequiredViewAsType
   * fail with the quoted description when one is missing or has the wrong type.
   */
  @UiThread
  public MeditateModuleFragment_ViewBinding(final MeditateModuleFragment target, View source) {
    this.target = target;

    View view;
    // The video player and the layout groups are only stored here; showing or hiding them is up to
    // the fragment.
    target.myJCVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'myJCVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.mGradientOverlay = Utils.findRequiredViewAsType(source, R.id.meditate_course_overlay, "field 'mGradientOverlay'", ImageView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'mBackgroundImage'", ImageView.class);
    target.mLayoutDownload = Utils.findRequiredViewAsType(source, R.id.module_layout_download, "field 'mLayoutDownload'", ViewGroup.class);
    target.mLayoutVideoDownload = Utils.findRequiredViewAsType(source, R.id.module_video_listening, "field 'mLayoutVideoDownload'", ViewGroup.class);
    target.mLayoutListening = Utils.findRequiredViewAsType(source, R.id.module_layout_listening, "field 'mLayoutListening'", ViewGroup.class);
    target.mLayoutCongratulation = Utils.findRequiredViewAsType(source, R.id.congratulation_layout, "field 'mLayoutCongratulation'", ViewGroup.class);
    target.mLayoutModuleInfo = Utils.findRequiredViewAsType(source, R.id.module_info_group, "field 'mLayoutModuleInfo'", ViewGroup.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.module_title, "field 'mCourseName'", TextView.class);
    target.mModuleNumber = Utils.findRequiredViewAsType(source, R.id.module_subtitle, "field 'mModuleNumber'", TextView.class);
    target.mModuleName = Utils.findRequiredViewAsType(source, R.id.module_name, "field 'mModuleName'", TextView.class);
    target.mModuleDuration = Utils.findRequiredViewAsType(source, R.id.module_duration, "field 'mModuleDuration'", TextView.class);
    target.mDownloadingProgress = Utils.findRequiredViewAsType(source, R.id.module_progress_download, "field 'mDownloadingProgress'", ProgressWheel.class);
    // One lookup fills the listening ProgressWheel field and also makes the wheel itself
    // clickable, calling onListenProgressClick.
    view = Utils.findRequiredView(source, R.id.module_progress_listening, "field 'mListeningProgress' and method 'onListenProgressClick'");
    target.mListeningProgress = Utils.castView(view, R.id.module_progress_listening, "field 'mListeningProgress'", ProgressWheel.class);
    listeningProgressClick = view;
    // DebouncingOnClickListener holds back rapid repeat clicks, so a double tap runs the fragment
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListenProgressClick();
      }
    });
    // The back-15-seconds image is both a field and a click target; what the click does is decided
    // in backSecClick.
    view = Utils.findRequiredView(source, R.id.module_back_15_sec, "field 'mBack15Sec' and method 'backSecClick'");
    target.mBack15Sec = Utils.castView(view, R.id.module_back_15_sec, "field 'mBack15Sec'", ImageView.class);
    back15SecClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSecClick();
      }
    });
    // The volume SeekBar gets no listener here, so any change handling has to be attached by the
    // fragment.
    target.mVolume = Utils.findRequiredViewAsType(source, R.id.module_volume_seek_bar, "field 'mVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.module_more, "field 'mMore' and method 'more'");
    target.mMore = Utils.castView(view, R.id.module_more, "field 'mMore'", ImageView.class);
    moreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    // The two end-session views are separate ids calling separate methods, endSession and
    // endSession1.
    view = Utils.findRequiredView(source, R.id.module_end_session, "method 'endSession'");
    endSessionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.module_end_session1, "method 'endSession1'");
    endSession1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endSession1();
      }
    });
    // The cancel-download button is reachable only through its listener, which calls
    // onDownloadCancelClick.
    view = Utils.findRequiredView(source, R.id.module_cancel_download, "method 'onDownloadCancelClick'");
    cancelDownloadClick = view;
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
    MeditateModuleFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the fragment no longer holds views of a destroyed
    // layout; fragment code run after unbind must not use them.
    target.myJCVideoPlayerStandard = null;
    target.mGradientOverlay = null;
    target.mBackgroundImage = null;
    target.mLayoutDownload = null;
    target.mLayoutVideoDownload = null;
    target.mLayoutListening = null;
    target.mLayoutCongratulation = null;
    target.mLayoutModuleInfo = null;
    target.mCourseName = null;
    target.mModuleNumber = null;
    target.mModuleName = null;
    target.mModuleDuration = null;
    target.mDownloadingProgress = null;
    target.mListeningProgress = null;
    target.mBack15Sec = null;
    target.mVolume = null;
    target.mMore = null;

    // Each listener is removed before its reference is dropped, so no view keeps a path back to
    // the fragment through its click handler.
    listeningProgressClick.setOnClickListener(null);
    listeningProgressClick = null;
    back15SecClick.setOnClickListener(null);
    back15SecClick = null;
    moreClick.setOnClickListener(null);
    moreClick = null;
    endSessionClick.setOnClickListener(null);
    endSessionClick = null;
    endSession1Click.setOnClickListener(null);
    endSession1Click = null;
    cancelDownloadClick.setOnClickListener(null);
    cancelDownloadClick = null;
  }
}
