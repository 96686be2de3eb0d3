// Stand-in for the viewanimator library (com.github.florent37:viewanimator): only what the app calls.
package com.github.florent37.viewanimator;

/**
 * Callbacks for the start and the end of a ViewAnimator run.
 */
public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
