/*
 * Hosts a single fragment container and switches screens by integer id, creating each screen from
 * the class that NavigationHelper.FRAGMENTS gives for that id. Two structures shadow the fragment
 * manager's back stack: fragmentStack holds visited ids in order, possibly repeated, and
 * backStackEntries holds one instance per id, so a revisited non-root screen reuses that instance.
 * A root id resets both structures and the manager's history. Other ids stack on top, and the
 * without-history variant first drops the current top. A back press pops the manager and
 * fragmentStack together.
 */
package com.TorleRix.Mindfulness.ui.activity.navigation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.ui.activity.base.BaseActivity;
import com.TorleRix.Mindfulness.ui.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public abstract class NavigationActivity extends BaseActivity implements NavigationListener {

	/**
	 * Serves both as the root fragment's tag and as the back-stack entry name that
	 * replaceRootFragment pops inclusively.
	 */
	private static final String BACK_STACK_ROOT_TAG = "root_fragment";

	@SuppressLint("UseSparseArrays")
	private Map<Integer, BaseFragment> backStackEntries = new HashMap<Integer, BaseFragment>();
	/**
	 * Ids in visit order; one id can appear several times when a screen is revisited.
	 */
	private Stack<Integer> fragmentStack = new Stack<Integer>();

	private Bundle fragmentResultBundle;

	@Override
	public void navigateToFragment(int fragmentId) {
		navigateToFragment(fragmentId, null);
	}

	@Override
	public void navigateToFragment(int fragmentId, Bundle bundle) {

		hideKeyboard();

		Class<? extends BaseFragment> fragmentClass = NavigationHelper.FRAGMENTS.get(fragmentId);

		if (fragmentClass == null) {
			System.err.println("Unknown fragment id");
		}
		else {

			BaseFragment fragment = null;

			// Example: with ids [1, 11, 21], a call for 11 shows the stored FriendsFragment
			// instance again and the ids become [1, 11, 21, 11].
			if (fragmentStack.indexOf(fragmentId) != -1 && !NavigationHelper.ROOT.contains(fragmentId)) {

				fragment = backStackEntries.get(fragmentId);
				fragmentStack.push(fragmentId);

				replaceFragmentOnTop(fragment);

			}
			else {

				// A new instance is made for an unseen id and for every root id, so root screens
				// are never reused from the map.
				fragment = (BaseFragment) BaseFragment.instantiate(this, fragmentClass.getName());

				fragment.setArguments(bundle);
				fragment.setNavigationListener(this);

				if (NavigationHelper.ROOT.contains(fragmentId)) {
					backStackEntries.clear();
					fragmentStack.clear();

					replaceRootFragment(fragment);
				}
				else {
					replaceFragmentOnTop(fragment);
				}

				backStackEntries.put(fragmentId, fragment);
				fragmentStack.push(fragmentId);
			}
		}
	}

	@Override
	public void navigateToFragmentWithoutHistory(int fragmentId) {
		navigateToFragmentWithoutHistory(fragmentId, null);
	}

	@Override
	public void navigateToFragmentWithoutHistory(int fragmentId, Bundle bundle) {

		hideKeyboard();

		Class<? extends BaseFragment> fragmentClass = NavigationHelper.FRAGMENTS.get(fragmentId);

		if (fragmentClass == null) {
			System.err.println("Unknown fragment id");
		}
		else {

			BaseFragment fragment = null;

			// Nothing is removed in this branch, so revisiting an id already on the stack behaves
			// exactly like navigateToFragment.
			if (fragmentStack.indexOf(fragmentId) != -1 && !NavigationHelper.ROOT.contains(fragmentId)) {

				fragment = backStackEntries.get(fragmentId);
				fragmentStack.push(fragmentId);

				replaceFragmentOnTop(fragment);

			}
			else {

				fragment = (BaseFragment) BaseFragment.instantiate(this, fragmentClass.getName());

				fragment.setArguments(bundle);
				fragment.setNavigationListener(this);

				if (NavigationHelper.ROOT.contains(fragmentId)) {
					backStackEntries.clear();
					fragmentStack.clear();

					replaceRootFragment(fragment);
				}
				else {

					// Queues removal of the current top transaction before the new one is
					// committed, so back skips the screen being replaced.
					getSupportFragmentManager().popBackStack();
					replaceFragmentOnTop(fragment);
				}

				// Empty right after a root navigation, so nothing is removed then; otherwise this
				// removes the id of the screen just replaced, and its instance unless an earlier
				// visit of the same id remains.
				if (fragmentStack.size() > 0) {

					int popId = fragmentStack.pop();
					if (fragmentStack.search(popId) == -1) {
						backStackEntries.remove(popId);
					}

				}

				backStackEntries.put(fragmentId, fragment);
				fragmentStack.push(fragmentId);

			}
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();

		Fragment rootFragment = fm.findFragmentByTag(BACK_STACK_ROOT_TAG);

		hideKeyboard();

		// popBackStackImmediate runs synchronously, so the fragment manager and fragmentStack
		// shrink in the same step. With one entry left, a visible root ends the activity and any
		// other screen falls back to HOME.
		if (fm.getBackStackEntryCount() > 1) {

			fm.popBackStackImmediate();

			popBackStack();
		}
		else if (rootFragment != null && rootFragment.isVisible()) {

			finish();

		}
		else {
			navigateToFragment(NavigationHelper.HOME);
		}
	}

	private void popBackStack() {
		int popId = fragmentStack.pop();

		// search returns -1 only when no earlier visit of the id remains; for example, popping 11
		// from [1, 11, 21, 11] keeps the shared instance.
		if (fragmentStack.search(popId) == -1) {
			backStackEntries.remove(popId);
		}
	}

	private void replaceRootFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();

		// Drops the previous root entry and everything above it, then re-adds the new root under
		// the same name so the next root navigation can find it.
		fm.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		fm.beginTransaction().replace(R.id.main_fragment, fragment, BACK_STACK_ROOT_TAG)
				.addToBackStack(BACK_STACK_ROOT_TAG).commit();

		fragmentResultBundle = null;
	}

	private void replaceFragmentOnTop(Fragment fragment) {
		// The nameless back-stack entry lets back undo this replacement, and the commit is allowed
		// after state has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null)
				.commitAllowingStateLoss();

		fragmentResultBundle = null;
	}

	@Override
	public void saveFragmentResults(Bundle results) {
		// The screen shown after a back press can read this, since onBackPressed never clears it;
		// any forward navigation through the replace helpers discards it.
		this.fragmentResultBundle = results;
	}

	@Override
	public Bundle getFragmentResults() {
		return fragmentResultBundle;
	}

}
