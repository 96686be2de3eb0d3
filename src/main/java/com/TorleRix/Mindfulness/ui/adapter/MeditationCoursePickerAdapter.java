/*
 * Shows a plain list of meditation courses for the user to pick one, with one row per course in
 * list order and no promo rows. Each row reuses the course row layout but hides progress and
 * favourite views. It shows cover image, gradient, name, description, duration, lock state and new
 * badge. A tap on the row hands the course to the select listener.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.TorleRix.Mindfulness.utils.ui.BackgroundImageUtils;

import java.util.Arrays;
import java.util.List;

public class MeditationCoursePickerAdapter extends RecyclerView.Adapter<MeditationCoursePickerAdapter.ViewHolder> {

    private List<MeditationCourse> meditationList;
    private ItemSelectListener<MeditationCourse> listener;
    ParseUser parseUser;

    /**
     * The list is stored as given, without a null check, so getItemCount and binding need a
     * non-null list.
     */
    public MeditationCoursePickerAdapter(List<MeditationCourse> list, ItemSelectListener<MeditationCourse> listener,ParseUser user) {
        this.meditationList = list;
        this.listener = listener;
        this.parseUser=user;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adapter positions map directly to list indexes, since every row is a course.
        holder.init(meditationList.get(position));
    }

    @Override
    public int getItemCount() {
        return meditationList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.meditation_course_title)
        TextView mTitle;
        @BindView(R.id.meditation_course_description)
        TextView mDescription;
        @BindView(R.id.meditation_course_progress_text)
        TextView mProgressText;
        @BindView(R.id.meditation_course_progress_label)
        View mProgressLabel;
        @BindView(R.id.meditation_course_image)
        ImageView mBackgroundImage;
        @BindView(R.id.meditation_course_image_overlay)
        ImageView mGradientOverlay;
        @BindView(R.id.meditation_course_duration)
        TextView mDurationText;
        @BindView(R.id.meditation_course_favorite)
        ImageView mFavoriteIcon;
        @BindView(R.id.meditation_course_locked)
        View mLockedIcon;
        @BindView(R.id.meditation_course_new) View mNewIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every visibility is set on each bind, so recycled holders do not keep a previous
         * course's state. Progress and favourite views are always hidden in this picker.
         */
        public void init(final MeditationCourse course) {
            BackgroundImageUtils.loadImageWithPreview(mBackgroundImage, course.getCoverImagePath());
            BackgroundImageUtils.setupGradient(mGradientOverlay, new MainCategoryGradient(.55f, Arrays.asList(new String[]{"A9A9A9", "31596b"})));
            mTitle.setText(course.getName());
            mDescription.setText(course.getDetailedDescription());
            mProgressLabel.setVisibility(View.GONE);
            mProgressText.setVisibility(View.GONE);
            mFavoriteIcon.setVisibility(View.GONE);
            // This text is replaced just below: courses under an hour use course_duration2 with
            // minutes and seconds, while longer ones use course_duration3 with hours and minutes.
            // For example, 3725 seconds gives 1, 2 and the module count.
            mDurationText.setText(String.format(itemView.getContext().getString(R.string.course_duration),
                    course.getDurationInMinutes(), course.getModulesCount()));
            int minutes = course.getDuration() % 3600 / 60;
            int seconds = course.getDuration() % 60;
            int hour = course.getDuration() / 3600;
            if (hour == 0) {
                mDurationText.setText(String.format(itemView.getContext().getString(R.string.course_duration2),
                        minutes, seconds, course.getModulesCount()));
            } else
                mDurationText.setText(String.format(itemView.getContext().getString(R.string.course_duration3),
                        hour, minutes, course.getModulesCount()));
            // Same rule as the course list: the lock shows only for subscriber-only courses the
            // user has not started and cannot open through a premium account. Here the lock has no
            // click handler.
            if (course.isOnlyForSubscribers()) {
                if (parseUser.isPremium()) {
                    mLockedIcon.setVisibility(View.GONE);
                } else {
                    if (course.getProgress() > 0) {
                        mLockedIcon.setVisibility(View.GONE);
                    } else {
                        mLockedIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mLockedIcon.setVisibility(View.GONE);
            }
            if(course.isNewCourse()) {
                mNewIcon.setVisibility(View.VISIBLE);
            }
            else mNewIcon.setVisibility(View.GONE);
            // The listener is optional, and a tap with none set does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(course);
                    }
                }
            });
        }
    }

}
