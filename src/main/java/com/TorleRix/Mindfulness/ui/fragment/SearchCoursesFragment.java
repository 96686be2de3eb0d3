/*
 * Lets the user enter a course name and return it as a FilterInfoModel result to the screen that
 * opened this one. The opener passes any current filter through getBundle, onCreate reads it back,
 * and initLayout prefills the input. A search, from the button or the keyboard, validates the
 * text, stores it in the filter, hands a Bundle to navigationListener.saveFragmentResults and then
 * backs out, and the opener reads that Bundle with parseResult. Reset sends the same kind of
 * result with the course name set to null. Clear and back leave without sending anything.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;
import com.TorleRix.Mindfulness.utils.ui.ValidationUtils;

public class SearchCoursesFragment extends BaseFragment{
    private static final String KEY_FILTER_INFO = "filterInfo";

    @NonNull
    public static Bundle getBundle(FilterInfoModel filterInfoModel){
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_FILTER_INFO, filterInfoModel);
        return bundle;
    }

    @Nullable
    public static FilterInfoModel parseResult(Bundle data){
        return data.getParcelable(KEY_FILTER_INFO);
    }

    @BindView(R.id.search_course_name)
    EditText mCourseNameInput;

    private FilterInfoModel filterInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            filterInfo = args.getParcelable(KEY_FILTER_INFO);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();
        mCourseNameInput.setOnEditorActionListener((v, actionId, event) -> {
            // The && binds tighter than ||, so this is (a non-null Enter key event) or (an IME
            // search action). Returning false leaves the key event for default handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
            }
            return false;
        });
    }

    private void initLayout() {
        // With no filter argument the input simply starts empty.
        if (filterInfo == null) {
            return;
        }

        mCourseNameInput.setText(filterInfo.getCourseName());
    }

    @OnClick(R.id.search_button)
    void search() {
        // The field is cleared after performSearch returns, whether or not validation accepted the
        // text.
        performSearch();
        mCourseNameInput.getText().clear();

    }

    @OnClick(R.id.reset_button)
    void reset() {
        // A fresh FilterInfoModel is made when none was passed in, so a result is always sent.
        // Setting the name to null tells the caller that the course-name filter has been removed.
        if (filterInfo == null) {
            filterInfo = new FilterInfoModel();
        }
        filterInfo.setCourseName(null);

        //send filter info back as fragment results
        Bundle results = new Bundle();
        results.putParcelable(KEY_FILTER_INFO, filterInfo);
        navigationListener.saveFragmentResults(results);

        getActivity().onBackPressed();
        mCourseNameInput.getText().clear();

    }

    public void performSearch() {
        // Invalid input returns early, so no result is saved and the screen stays open.
        if (!ValidationUtils.verifySearchInput(mCourseNameInput))
            return;
        // Only the course name is overwritten, so any other values in a filter passed in by the
        // caller go back unchanged.
        if (filterInfo == null) {
            filterInfo = new FilterInfoModel();
        }
        String courseName = mCourseNameInput.getText().toString();
        filterInfo.setCourseName(courseName);

        //send filter info back as fragment results
        Bundle results = new Bundle();
        results.putParcelable(KEY_FILTER_INFO, filterInfo);
        navigationListener.saveFragmentResults(results);

        // The result is saved before leaving, so it is in place when the previous screen resumes.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.clear_button)
    void onClearClick() {
        mCourseNameInput.getText().clear();
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.back_button)
    void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_courses;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        ActivityUIState state = super.getActivityUIState();
        state.isBottomBarVisible = false;
        state.isNavigationDrawerVisible = false;
        return state;
    }

}
