/*
 * Lets the user choose course filters by tag type, level and length, and returns them as a
 * FilterInfoModel. onCreate reads any earlier filter from the arguments and asks for tags with
 * FetchTagsEvent. The tags arrive in onTagFetched, which can run before or after the view exists,
 * so both it and onViewCreated try to fill the type container, and setTagItems returns early
 * without a view. Apply turns the selected positions back into tag ids, duration positions and a
 * level, saves them through navigationListener and goes back; reset saves a cleared filter the
 * same way.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.Tag;
import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchTagsEvent;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.ui.view.SelectableTagContainer;
import com.github.florent37.viewanimator.ViewAnimator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterCoursesFragment extends BaseFragment {

    /**
     * One key serves the arguments built by getBundle and the result bundle read by parseResult,
     * so both directions carry the FilterInfoModel under the same name.
     */
    private static final String KEY_FILTER_INFO = "FilterCoursesFragment.filterInfo";
    /**
     * Position of "All" in the type list, so the tag at tagList index i sits at position i + 1.
     */
    private static final Integer INDEX_ALL = 0;

    @BindView(R.id.filter_tag_group) ViewGroup tagGroup;
    @BindView(R.id.type_container) SelectableTagContainer typeContainer;
    @BindView(R.id.level_container) SelectableTagContainer levelContainer;
    @BindView(R.id.length_container) SelectableTagContainer lengthContainer;

    private List<String> tags;
    private List<String> levels;
    private List<String> lengths;
    private FilterInfoModel filterInfo;
    private List<Tag> tagList;

    /**
     * Builds arguments that pass the current filter in, so the saved selections can be shown
     * again.
     */
    public static Bundle getBundle(FilterInfoModel filterInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_FILTER_INFO, filterInfo);
        return bundle;
    }

    /**
     * Returns null when the bundle holds nothing under the key.
     */
    public static FilterInfoModel parseResult(Bundle savedBundle) {
        return savedBundle.getParcelable(KEY_FILTER_INFO);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            filterInfo = args.getParcelable(KEY_FILTER_INFO);
        }
        initItems();
    }

    private void initItems() {
        // Tags are requested first because they come back asynchronously, while levels and lengths
        // are filled at once. The length labels sit at positions 0 All, 1 under 10, 2 from 10 to
        // 15 and 3 over 15, and these positions are stored as duration ids.
        MainThreadBus.getInstance().post(new FetchTagsEvent.OnStart());
        levels = new ArrayList<>();
        for (FilterInfoModel.LevelType type : FilterInfoModel.LevelType.values()) {
            levels.add(type.getStringValue());
        }

        lengths = new ArrayList<>();
        List<String> lengthsIds = new ArrayList<>();
        lengthsIds.add("All");
        lengthsIds.add("Under 10 mins");
        lengthsIds.add("10-15 mins");
        lengthsIds.add("Over 15 mins");
        lengths.addAll(lengthsIds);
    }

    @Subscribe
    public void onTagFetched(FetchTagsEvent.OnDone event) {
        // Once a non-empty tag list is held, later OnDone events neither replace it nor rebuild
        // the type container.
        if (tagList != null && !tagList.isEmpty()) {
            return;
        }
        tagList = event.getData();
        // Display names put "All" at index 0, then the tag names in tagList order, so a name's
        // position equals its tagList index plus one.
        tags = new ArrayList<>();
        tags.add("All");
        for (Tag tag : tagList) {
            tags.add(tag.getName());
        }
        setTagItems();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTagContainers();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filter_courses;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState uiState = super.getActivityUIState();
        uiState.isNavigationDrawerVisible = false;
        uiState.isBottomBarVisible = false;
        uiState.isBottomBarSelected = false;
        return uiState;
    }

    private void initTagContainers() {
        // tags is null until onTagFetched has run. If the tags arrive later, onTagFetched calls
        // setTagItems itself.
        if (tags != null) {
            setTagItems();
        }
        levelContainer.setTags(levels);
        // Level allows a single choice and length allows several, and both default to position 0.
        levelContainer.setDefaultValue(0);
        levelContainer.setSingleChoice(true);

        lengthContainer.setTags(lengths);
        lengthContainer.setDefaultValue(0);
        lengthContainer.setSingleChoice(false);

        if (filterInfo != null) {
            //set the selected level
            if (filterInfo.getLevel() != null) {
                // levels was built from LevelType.values(), so the position found is the level's
                // place in that enum order.
                int levelPosition = levels.indexOf(filterInfo.getLevel().getStringValue());
                levelContainer.setSelectedPosition(levelPosition);
            }

            //set selected duration
            if (filterInfo.getDuration() != null) {
                // Stored durations are length-list positions and are passed back unchanged.
                Set<Integer> positions = new HashSet<>();
                for (int i = 0; i < filterInfo.getDuration().size(); i++) {
                    positions = new HashSet<>(filterInfo.getDuration());
                }
                lengthContainer.setSelectedPositions(positions);

                // When exactly three durations are stored, position 0 ("All") is also passed to
                // setSelectedPosition.
                if (filterInfo.getDuration().size() == 3) {
                    lengthContainer.setSelectedPosition(0);
                }
            }
        }

        ViewAnimator.animate(levelContainer)
                .fadeIn()
                .duration(500)
                .start();

        ViewAnimator.animate(lengthContainer)
                .fadeIn()
                .duration(500)
                .start();
    }

    public void setTagItems() {
        // Returns early when tags arrive before the view is bound; initTagContainers calls this
        // again once the view exists.
        if (tagGroup == null) {
            return;
        }
        tagGroup.setVisibility(View.VISIBLE);

        typeContainer.setTags(tags);
        typeContainer.setDefaultValue(0);
        typeContainer.setSingleChoice(false);

        if (filterInfo != null && filterInfo.getTagsIdentifiers() != null) {
            Set<Integer> selected = new HashSet<>();
            // Each stored id is matched against tagList by objectId, and an id with no matching
            // tag is skipped.
            for (String tagIdentifier : filterInfo.getTagsIdentifiers()) {
                for (Tag tag : tagList) {
                    if (tag.getObjectId().equals(tagIdentifier)) {
                        // position 0 is "All", so tag positions are shifted by one
                        selected.add(tagList.indexOf(tag) + 1);
                        break;
                    }
                }
            }

            // If every tag is selected, the set collapses to "All" alone. For example, with three
            // tags all stored, {1, 2, 3} becomes {0}.
            if (selected.size() == tagList.size()) {
                selected.clear();
                selected.add(INDEX_ALL);
            }
            typeContainer.setSelectedPositions(selected);
        }
        ViewAnimator.animate(tagGroup)
                .fadeIn()
                .duration(500)
                .start();
    }

    @OnClick(R.id.apply_filter_button)
    void onApplyClick() {
        Set<Integer> selectedTypes = typeContainer.getSelectedPositions();
        Set<Integer> selectedLevels = levelContainer.getSelectedPositions();
        Set<Integer> selectedDurations = lengthContainer.getSelectedPositions();

        if (filterInfo == null) {
            filterInfo = new FilterInfoModel();
        }

        if (tagList != null) {
            List<String> tagIdentifiers = new ArrayList<>();
            // "All" stores every tag's id. Otherwise each position p maps to tagList index p - 1,
            // so position 2 gives tagList.get(1).
            if (selectedTypes.contains(INDEX_ALL)) {
                for (Tag tag : tagList) {
                    tagIdentifiers.add(tag.getObjectId());
                }
            } else {
                for (Integer selectedType : selectedTypes) {
                    tagIdentifiers.add(tagList.get(selectedType - 1).getObjectId());
                }
            }
            filterInfo.setTagsIdentifiers(tagIdentifiers);
        }
        // Durations are saved as the raw selected positions, which can include 0 for "All".
        if (lengths != null) {
            ArrayList<Integer> durationIds = new ArrayList<>(selectedDurations);
            filterInfo.setDuration(durationIds);
        }

        // Only the first position in the level set is used, turned into a level by
        // LevelType.parse. If nothing is selected, the level is cleared.
        if (selectedLevels.iterator().hasNext()) {
            filterInfo.setLevel(FilterInfoModel.LevelType.parse(selectedLevels.iterator().next()));
        } else {
            filterInfo.setLevel(null);
        }

        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable(KEY_FILTER_INFO, filterInfo);
        // The result is saved before going back, so it is in place when the previous screen
        // resumes.
        navigationListener.saveFragmentResults(resultBundle);
        getActivity().onBackPressed();
    }

    @OnClick(R.id.cancel_btn)
    void onBackClick() {
        // getActivity() is null once the fragment is detached, hence the check.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @OnClick(R.id.reset_btn)
    void reset() {
        // The result keeps any other fields of filterInfo but sets tag ids, durations and level to
        // null. It then goes back through the same path as onApplyClick.
        Set<Integer> selectedTypes = typeContainer.getSelectedPositions();
        Set<Integer> selectedLevels = levelContainer.getSelectedPositions();
        Set<Integer> selectedDurations = lengthContainer.getSelectedPositions();

        if (filterInfo == null) {
            filterInfo = new FilterInfoModel();
        }

        if (tagList != null) {
            List<String> tagIdentifiers = new ArrayList<>();
            if (selectedTypes.contains(INDEX_ALL)) {
                for (Tag tag : tagList) {
                    tagIdentifiers.add(tag.getObjectId());
                }
            } else {
                for (Integer selectedType : selectedTypes) {
                    tagIdentifiers.add(tagList.get(selectedType - 1).getObjectId());
                }
            }
            filterInfo.setTagsIdentifiers(null);
        }
        if (lengths != null) {
            ArrayList<Integer> durationIds = new ArrayList<>(selectedDurations);
            filterInfo.setDuration(null);
        }

        if (selectedLevels.iterator().hasNext()) {
            filterInfo.setLevel(null);
        } else {
            filterInfo.setLevel(null);
        }

        // The cleared filter goes back under the same key, so parseResult reads it like an applied
        // one.
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable(KEY_FILTER_INFO, filterInfo);
        navigationListener.saveFragmentResults(resultBundle);
        getActivity().onBackPressed();
    }

    @OnClick(R.id.filter_back_button)
    void onClearClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
