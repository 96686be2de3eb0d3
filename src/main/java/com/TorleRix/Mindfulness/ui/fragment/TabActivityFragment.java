/*
 * Shows the current user's activity feed as pairs of descriptions and relative dates, with a
 * switch for whether that activity is visible. On view creation it shows the spinner and posts two
 * fetch requests on the shared bus. The results come back as events to the subscriber methods,
 * which fill the list, set the switch and hide the spinner. Toggling the switch posts a save
 * request, and that request's done and error events only hide the spinner.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.FetchActivityEvent;
import com.TorleRix.Mindfulness.event.FetchActivityVisibilityEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.SaveActivityVisibilityEvent;
import com.TorleRix.Mindfulness.event.model.FetchActivityModel;
import com.TorleRix.Mindfulness.event.model.SaveActivityVisibilityModel;
import com.TorleRix.Mindfulness.ui.adapter.ActivityAdapter;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TabActivityFragment extends BaseFragment {

    @BindView(R.id.activity_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_result)
    TextView mNoResult;
    @BindView(R.id.tab_activity_switch)
    Switch mSwitch;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected int getLayoutResId() {
        return R.layout.tab_activity;
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Hides the empty-state text while loading; hideProgress leaves it alone, so the result
     * handlers set it themselves.
     */
    @Override
    public void showProgress() {
        mNoResult.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        MainThreadBus.getInstance().post(new FetchActivityEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
        MainThreadBus.getInstance().post(new FetchActivityVisibilityEvent.OnStart(UserManager.getCurrentUser().getObjectId()));
    }

    @Subscribe
    public void activityFetchedSuccess(FetchActivityEvent.OnDone event) {
        // The empty-state text follows the raw event data, so it stays hidden when items exist but
        // none of them maps to a description below.
        if (event.getData() == null || event.getData().isEmpty()) {
            mNoResult.setVisibility(View.VISIBLE);
        } else {
            mNoResult.setVisibility(View.GONE);
        }
        List<FetchActivityModel> list = event.getData() != null
                ? (List<FetchActivityModel>) (List) event.getData() : new ArrayList<>();
        List<String> descList = new ArrayList<>();
        List<String> dateList = new ArrayList<>();
        for (FetchActivityModel obj : list) {
            String desc = null;
            try {
                // A null type, an empty type or the literal "null" is replaced by a two-character
                // pair of quotes, which the group-session branches test for to pick their generic
                // wording.
                String type = (obj.getType() != null && !obj.getType().equals("null") && !obj.getType().equals("")) ? obj.getType() : "\"\"";
                // Names are matched by substring in this order, and the first match wins. For
                // example, a name containing CreateGroupSession with a null type yields "Created a
                // new group session", while one containing favorites with a null type yields
                // favorited followed by the quote pair.
                if (obj.getName().contains("friendLike")) {
                    desc = "Liked " + type;
                } else if (obj.getName().contains("completedUserModule")) {
                    desc = "Completed " + type;
                } else if (obj.getName().contains("CreateGroupSession")) {
                    if (type.equals("\"\"")) {
                        desc = "Created a new group session";
                    } else {
                        desc = "Created " + type;
                    }
                } else if (obj.getName().contains("favorites")) {
                    desc = "favorited " + type;
                } else if (obj.getName().contains("likeUserModule")) {
                    desc = "Liked a class " + type;
                } else if (obj.getName().contains("JoinedGroupSession")) {
                    if (type.equals("\"\"")) {
                        desc = "Joined a new group session";
                    } else {
                        desc = "Joined a group " + type;
                    }
                }
                // Items whose name matches no branch are dropped and add nothing to either list.
                if (desc == null) {
                    continue;
                }
                // The date is converted before either list is appended, so an item whose date
                // fails to parse is skipped whole. descList and dateList therefore keep equal
                // length and pair by index in the adapter.
                String currentDate = ConverterUtils.relativeDay(obj.getmDate());
                descList.add(desc);
                dateList.add(currentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Each delivery sets a new adapter and layout manager, replacing the previous list.
        ActivityAdapter adapter = new ActivityAdapter(descList, dateList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        hideProgress();
    }

    @Subscribe
    public void activityFetchedError(FetchActivityEvent.OnError event) {
        hideProgress();
        mNoResult.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onSettingFetchedDone(FetchActivityVisibilityEvent.OnDone event) {
        // The stored state is applied before the listener is attached, so on the first delivery
        // this initial value is not posted back as a save.
        mSwitch.setChecked(event.getData().isIdentifier());
        // Every later toggle posts the new checked state under the current user's id.
        mSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            MainThreadBus.getInstance().post(
                    new SaveActivityVisibilityEvent.OnStart(
                            new SaveActivityVisibilityModel(
                                    UserManager.getCurrentUser().getObjectId(),
                                    checked
                            )
                    )
            );
        });
    }

    @Subscribe
    public void onSettingFetchedError(FetchActivityVisibilityEvent.OnError event) {
        hideProgress();
    }

    @Subscribe
    public void changeSuccess(SaveActivityVisibilityEvent.OnDone event) {
        hideProgress();
    }

    @Subscribe
    public void changeError(SaveActivityVisibilityEvent.OnError event) {
        hideProgress();
    }
}
