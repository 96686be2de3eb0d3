// Stand-in for the viewanimator library (com.github.florent37:viewanimator): only what the app calls.
package com.github.florent37.viewanimator;

import android.view.View;

/**
 * Entry point: ViewAnimator.animate(views) describes an animation, and start() runs it and
 * returns a ViewAnimator for the run.
 */
public class ViewAnimator {

    ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }
}
