// Stand-in for the bottombar library (com.roughike:bottom-bar): only what the app calls.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * Told when the tab that is already selected is selected again; tabId is the tab view's id.
 */
public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
