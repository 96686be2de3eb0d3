/*
 * Binds a RateReviewFragment to its inflated layout. It stores seven views in the fragment's
 * fields and routes clicks on five views to submit, the three reason toggles and onBackPressed.
 * Each clicked view is also kept in a field here so that unbind can remove its listener. The
 * constructor runs once per inflated layout, and unbind clears all of this and throws if called a
 * second time.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class RateReviewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null value here means unbind has already run.
   */
  private RateReviewFragment target;

  private View view7f0a0211;

  private View view7f0a01ee;

  private View view7f0a01f0;

  private View view7f0a01ef;

  /**
   * The back button has no fragment field, so this is the only reference to it, kept for unbind.
   */
  private View view7f0a002c;

  @UiThread
  public RateReviewFragment_ViewBinding(final RateReviewFragment target, View source) {
    this.target = target;

    View view;
    target.mRating = Utils.findRequiredViewAsType(source, R.id.review_rating, "field 'mRating'", RatingBar.class);
    target.mWhatCanBeBetterLayout = Utils.findRequiredViewAsType(source, R.id.rate_what_can_be_better, "field 'mWhatCanBeBetterLayout'", LinearLayout.class);
    // Found untyped once and then cast, because the submit view both fills a field and takes a
    // click listener.
    view = Utils.findRequiredView(source, R.id.review_submit, "field 'mSend' and method 'submit'");
    target.mSend = Utils.castView(view, R.id.review_submit, "field 'mSend'", Button.class);
    view7f0a0211 = view;
    // Debouncing ignores a tap that follows another in quick succession, so a double tap does not
    // post two feedback requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mComment = Utils.findRequiredViewAsType(source, R.id.rate_comment, "field 'mComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rate_length, "field 'mLength' and method 'chooseLength'");
    // The reason toggles are cast to ViewGroup, so each of these ids must name a container; a
    // plain view there throws at bind time.
    target.mLength = Utils.castView(view, R.id.rate_length, "field 'mLength'", ViewGroup.class);
    view7f0a01ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_quality, "field 'mQuality' and method 'chooseQuality'");
    target.mQuality = Utils.castView(view, R.id.rate_quality, "field 'mQuality'", ViewGroup.class);
    view7f0a01f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_other, "field 'mOther' and method 'chooseOther'");
    target.mOther = Utils.castView(view, R.id.rate_other, "field 'mOther'", ViewGroup.class);
    view7f0a01ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOther();
      }
    });
    // The click goes through the fragment's own onBackPressed, which checks that an activity is
    // still attached.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    view7f0a002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateReviewFragment target = this.target;
    // A second unbind throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRating = null;
    target.mWhatCanBeBetterLayout = null;
    target.mSend = null;
    target.mComment = null;
    target.mLength = null;
    target.mQuality = null;
    target.mOther = null;

    // Each click listener is removed, so the views no longer hold references to the fragment once
    // it is unbound.
    view7f0a0211.setOnClickListener(null);
    view7f0a0211 = null;
    view7f0a01ee.setOnClickListener(null);
    view7f0a01ee = null;
    view7f0a01f0.setOnClickListener(null);
    view7f0a01f0 = null;
    view7f0a01ef.setOnClickListener(null);
    view7f0a01ef = null;
    view7f0a002c.setOnClickListener(null);
    view7f0a002c = null;
  }
}
