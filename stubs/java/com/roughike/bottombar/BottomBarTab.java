// Stand-in for the bottombar library (com.roughike:bottom-bar): only what the app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One tab of a BottomBar. It is a vertical, centred LinearLayout: the layout puts the tab's
 * icon and title inside it. An unselected tab is drawn at the inactive alpha.
 */
public class BottomBarTab extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int INACTIVE_COLOR = Color.parseColor("#757575");
    private static final float INACTIVE_ALPHA = 0.6f;

    private final int inActiveColor = INACTIVE_COLOR;
    private final float inActiveAlpha = INACTIVE_ALPHA;

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Icon above title, centred, unless the layout says otherwise.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(VERTICAL);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
        setAlpha(inActiveAlpha);
    }

    public int getInActiveColor() {
        return inActiveColor;
    }

    public float getInActiveAlpha() {
        return inActiveAlpha;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : inActiveAlpha);
    }
}
