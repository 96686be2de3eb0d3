/*
 * Operations a fragment calls on its host to switch screens by id, with or without keeping
 * history, and to pass back a result bundle.
 */
package com.TorleRix.Mindfulness.ui.activity.navigation;

import android.os.Bundle;

public interface NavigationListener {

	void navigateToFragment(int fragmentId);

	void navigateToFragment(int fragmentId, Bundle bundle);

	void navigateToFragmentWithoutHistory(int fragmentId);

	void navigateToFragmentWithoutHistory(int fragmentId, Bundle bundle);

	void saveFragmentResults(Bundle results);

	Bundle getFragmentResults();
}
