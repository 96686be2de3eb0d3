// Stand-in for the swipe-layout library (ru.rambler.android:swipe-layout): only what the app calls.
package ru.rambler.libs.swipe_layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row that can be dragged sideways. The centre child fills the width; a child with
 * android:layout_gravity="left" (or start) waits off the left edge and one with "right" (or end)
 * off the right edge, and a horizontal drag slides them in. On release the row settles fully
 * open on that side when dragged past half of the side view, else it slides back.
 */
public class SwipeLayout extends ViewGroup {

    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }

    private static final long SETTLE_DURATION = 200;

    private final int touchSlop;
    private OnSwipeListener listener;
    private View leftView;
    private View rightView;
    private View centerView;
    private float offset;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private boolean clampReported;
    private ValueAnimator settleAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Slides the row back to its closed position. */
    public void animateReset() {
        settleTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int vPadding = getPaddingTop() + getPaddingBottom();
        int height = 0;
        if (centerView != null) {
            centerView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, vPadding, centerView.getLayoutParams().height));
            height = centerView.getMeasuredHeight();
        }
        for (View side : new View[]{leftView, rightView}) {
            if (side == null) {
                continue;
            }
            int sideHeight = height > 0
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, vPadding, side.getLayoutParams().height);
            side.measure(getChildMeasureSpec(widthMeasureSpec, 0, side.getLayoutParams().width), sideHeight);
            height = Math.max(height, side.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height + vPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        if (centerView != null) {
            centerView.layout(left, top, right, top + centerView.getMeasuredHeight());
        }
        if (leftView != null) {
            leftView.layout(left - leftView.getMeasuredWidth(), top, left, top + leftView.getMeasuredHeight());
        }
        if (rightView != null) {
            rightView.layout(right, top, right + rightView.getMeasuredWidth(), top + rightView.getMeasuredHeight());
        }
        applyOffset(Math.max(-maxLeftDrag(), Math.min(maxRightDrag(), offset)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDrag(event, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDrag(event, false) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private boolean handleDrag(MotionEvent event, boolean intercepting) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                clampReported = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging) {
                    if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(event.getY() - downY)
                            || (maxLeftDrag() == 0 && maxRightDrag() == 0)) {
                        return false;
                    }
                    dragging = true;
                    if (settleAnimator != null) {
                        settleAnimator.cancel();
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onBeginSwipe(this, dx > 0);
                    }
                }
                float wanted = downOffset + dx;
                float clamped = Math.max(-maxLeftDrag(), Math.min(maxRightDrag(), wanted));
                applyOffset(clamped);
                if (clamped != wanted && clamped != 0 && !clampReported) {
                    clampReported = true;
                    if (listener != null) {
                        listener.onSwipeClampReached(this, dx > 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging || intercepting) {
                    return false;
                }
                dragging = false;
                settleAfterRelease(event.getX() - downX > 0);
                return true;
            default:
                return dragging;
        }
    }

    private void settleAfterRelease(boolean moveToRight) {
        if (leftView != null && offset > leftView.getWidth() / 2f) {
            settleTo(leftView.getWidth());
            if (listener != null) {
                listener.onLeftStickyEdge(this, moveToRight);
            }
        } else if (rightView != null && -offset > rightView.getWidth() / 2f) {
            settleTo(-rightView.getWidth());
            if (listener != null) {
                listener.onRightStickyEdge(this, moveToRight);
            }
        } else {
            settleTo(0);
        }
    }

    private void settleTo(float target) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        if (offset == target) {
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        settleAnimator.start();
    }

    /** Positive offsets reveal the left view, negative ones the right view. */
    private void applyOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    private int maxRightDrag() {
        return leftView != null && leftView.getVisibility() != GONE ? leftView.getMeasuredWidth() : 0;
    }

    private int maxLeftDrag() {
        return rightView != null && rightView.getVisibility() != GONE ? rightView.getMeasuredWidth() : 0;
    }

    private void findChildren() {
        leftView = null;
        rightView = null;
        centerView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            // No layout_gravity (-1) means a centre child.
            gravity = gravity == -1 ? 0
                    : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.LEFT && leftView == null) {
                leftView = child;
            } else if (gravity == Gravity.RIGHT && rightView == null) {
                rightView = child;
            } else if (centerView == null) {
                centerView = child;
            }
        }
    }

    /** Child layout params: margins are ignored; layout_gravity picks the side. */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof FrameLayout.LayoutParams) {
                gravity = ((FrameLayout.LayoutParams) source).gravity;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
