/*
 * Supplies a pager with one TutorialFragment per tutorial in the list, built from that tutorial's
 * explanation text and image URL; the page count follows the list size.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.TorleRix.Mindfulness.model.Tutorial;
import com.TorleRix.Mindfulness.ui.fragment.TutorialFragment;

import java.util.List;

public class TutorialsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Tutorial> tutorials;

    public TutorialsViewPagerAdapter(FragmentManager fm, List<Tutorial> tutorials) {

        super(fm);
        this.tutorials = tutorials;
    }

    @Override
    public Fragment getItem(int position) {

        // Called when the pager needs a fragment for a page it does not hold, so a new instance is
        // built from the list entry each time.
        return TutorialFragment.getInstance(tutorials.get(position).getExplanation(), tutorials.get(position).getImgUrl());
    }

    @Override
    public int getCount() {

        // The list is held by reference, so the count reflects its current size.
        return tutorials.size();
    }
}
