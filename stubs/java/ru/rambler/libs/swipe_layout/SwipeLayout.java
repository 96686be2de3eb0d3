// Stand-in for the swipe-layout library (ru.rambler.android:swipe-layout): only what the app calls.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A row that stays closed: it lays out its children as a FrameLayout and does not drag, so it
 * never starts a swipe for its listener.
 */
public class SwipeLayout extends FrameLayout {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row never swipes, so the listener is never called and need not be kept. */
    public void setOnSwipeListener(OnSwipeListener listener) {
    }

    /** The row is never moved, so it is already where this would slide it back to. */
    public void animateReset() {
    }
}
