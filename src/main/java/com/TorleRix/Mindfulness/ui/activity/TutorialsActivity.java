/*
 * Shows three tutorial pages in a ViewPager with tab dots and a continue button. The mode stored
 * in PreferenceUtils is read once and decides two things: whether the sign-in link is visible and
 * what continue does. In first-time mode continue starts goals setup in a fresh task, and in any
 * other mode it acts as back. The continue label reads skip on every page but the last, where it
 * reads done.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.model.Tutorial;
import com.TorleRix.Mindfulness.ui.activity.base.BaseActivity;
import com.TorleRix.Mindfulness.ui.adapter.TutorialsViewPagerAdapter;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TutorialsActivity extends BaseActivity {

    /**
     * SplashActivity stores this mode before opening the tutorials for a signed-out user.
     */
    public static final int SHOW_FIRST_TIME = 0;

    @BindView(R.id.tutorial_tab_dots)
    TabLayout mTabLayout;

    @BindView(R.id.tutorials_continue)
    TextView mContinue;

    @BindView(R.id.tutorial_viewpager)
    ViewPager mViewPager;

    /**
     * Visible only in first-time mode.
     */
    @BindView(R.id.register_have_account)
    TextView sigin;

    private TutorialsViewPagerAdapter mAdapter;
    private List<Tutorial> tutorials;
    private int tutorials_case;

    /**
     * Any mode other than SHOW_FIRST_TIME behaves like this one.
     */
    public final static int SHOW_FROM_SETTINGS = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tutorials;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tutorials_case = PreferenceUtils.getInstance().showTutorials();
        if (tutorials_case == SHOW_FIRST_TIME) {
            sigin.setVisibility(View.VISIBLE);
        } else {
            sigin.setVisibility(View.GONE);
        }
        tutorials = new ArrayList<>();
        // Pages appear in list order, so the third entry (index 2) is the page that shows done.
        tutorials.add(new Tutorial(getString(R.string.tutorial_1), R.drawable.first));

        tutorials.add(new Tutorial(getString(R.string.tutorial_2), R.drawable.second));

        tutorials.add(new Tutorial(getString(R.string.tutorial_3), R.drawable.third));

        // With autoRefresh true, the dots follow the adapter even though it is set after this
        // call.
        mTabLayout.setupWithViewPager(mViewPager, true);


        mAdapter = new TutorialsViewPagerAdapter(getSupportFragmentManager(), tutorials);

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, positions 0 and 1 show skip and position 2 shows done; the
                // label before any page change comes from the layout.
                if (position != tutorials.size() - 1) {
                    mContinue.setText(R.string.skip);
                } else {
                    mContinue.setText(R.string.done);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.register_have_account)
    void onSignIn() {
        Intent intent = new Intent(this, SignInRegisterActivity.class);
        intent.putExtra("fragment", 6);
        startActivity(intent);
        // Finishing here means back from sign-in does not return to the tutorials.
        finish();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tutorials_continue)
    void onContinue() {
        if (tutorials_case == SHOW_FIRST_TIME) {
            Intent intent = new Intent(this, GoalsAndReminderSettingActivity.class);
            // CLEAR_TASK with NEW_TASK removes this activity and everything else in the task,
            // leaving goals setup as the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            sigin.setVisibility(View.VISIBLE);
        } else {
            onBackPressed();
            sigin.setVisibility(View.GONE);
        }

    }
}
