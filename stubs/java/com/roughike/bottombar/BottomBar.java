// Stand-in for the bottombar library (com.roughike:bottom-bar): only what the app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar whose tabs are its BottomBarTab children, declared in the layout. A tab is
 * reported to the listeners by its view id. Clicking a tab, or selectTabAtPosition, selects it
 * and tells OnTabSelectListener, or OnTabReselectListener when it was already selected.
 */
public class BottomBar extends LinearLayout {

    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private int currentPosition = -1;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View tab) {
            selectTabAtPosition(getTabs().indexOf(tab));
        }
    };

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Every addView overload, including the inflater's, ends here.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof BottomBarTab) {
            child.setOnClickListener(tabClickListener);
            child.setSelected(false);
        }
    }

    /**
     * Sets the listener and, as the bar opens on its first tab, selects that tab and reports it
     * at once.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        if (listener != null && getTabCount() > 0) {
            int position = currentPosition >= 0 ? currentPosition : 0;
            currentPosition = -1;
            selectTabAtPosition(position);
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    public void selectTabAtPosition(int position) {
        List<BottomBarTab> tabs = getTabs();
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        BottomBarTab tab = tabs.get(position);
        boolean reselected = position == currentPosition;
        for (BottomBarTab other : tabs) {
            other.setSelected(other == tab);
        }
        currentPosition = position;
        if (reselected) {
            if (reselectListener != null) {
                reselectListener.onTabReSelected(tab.getId());
            }
        } else if (selectListener != null) {
            selectListener.onTabSelected(tab.getId());
        }
    }

    /**
     * @return the selected tab, or null when no tab has been selected yet
     */
    public BottomBarTab getCurrentTab() {
        return currentPosition >= 0 ? getTabAtPosition(currentPosition) : null;
    }

    public BottomBarTab getTabAtPosition(int position) {
        List<BottomBarTab> tabs = getTabs();
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    public int getTabCount() {
        return getTabs().size();
    }

    private List<BottomBarTab> getTabs() {
        List<BottomBarTab> tabs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarTab) {
                tabs.add((BottomBarTab) child);
            }
        }
        return tabs;
    }
}
