// Stand-in for the viewanimator library (com.github.florent37:viewanimator): only what the app calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects animations for a set of views and plays them together, as ObjectAnimators on alpha
 * and translationY.
 */
public class AnimationBuilder {

    private static final long DEFAULT_DURATION = 300;

    private final View[] views;
    private boolean fadeIn;
    private boolean fadeOut;
    private boolean slideBottom;
    private long duration = DEFAULT_DURATION;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View... views) {
        this.views = views;
    }

    /** Alpha from 0 to 1. */
    public AnimationBuilder fadeIn() {
        fadeIn = true;
        // Each fade clears the other, so only the last of fadeIn and fadeOut applies; in the
        // library each call adds its own alpha animation.
        fadeOut = false;
        return this;
    }

    /** Alpha from 1 to 0. */
    public AnimationBuilder fadeOut() {
        fadeOut = true;
        fadeIn = false;
        return this;
    }

    /** Slides up into place from below its own height, fading in. */
    public AnimationBuilder slideBottom() {
        slideBottom = true;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (slideBottom) {
                float distance = view.getHeight() > 0
                        ? view.getHeight()
                        : view.getResources().getDisplayMetrics().heightPixels / 4f;
                animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance, 0f));
            }
            if (fadeIn || (slideBottom && !fadeOut)) {
                animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
            } else if (fadeOut) {
                animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return new ViewAnimator();
    }
}
