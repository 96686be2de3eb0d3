// Stand-in for the bottombar library (com.roughike:bottom-bar): only what the app calls.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * Told when a different tab becomes the selected one; tabId is the tab view's id.
 */
public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
