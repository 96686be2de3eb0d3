/*
 * Shows a list of MainCategory entries in a RecyclerView, turning each entry's category type
 * string into a view type that selects both the inflated layout and the holder class. Every holder
 * fills in a background image, gradient, title and description. Advanced holders first hide their
 * progress, duration and favourite views and then show again only the ones their type needs. Taps
 * report the category at the holder's current adapter position. updateCurrentCourse edits the same
 * list the caller passed in and asks the RecyclerView to rebind the changed rows.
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
import com.TorleRix.Mindfulness.api.model.response.MainCategory;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.TorleRix.Mindfulness.utils.ui.BackgroundImageUtils;

import java.util.List;

public class MainCategoriesAdapter extends RecyclerView.Adapter<MainCategoriesAdapter.BaseViewHolder> {
    /**
     * The caller's list reference is kept, so changes made through updateCurrentCourse are visible
     * to the caller and the reverse.
     */
    private List<MainCategory> itemList;
    private ItemSelectListener<MainCategory> listener;
    private ItemFavouriteListener<MeditationCourse> favouriteListener;

    public MainCategoriesAdapter(List<MainCategory> itemList, ItemFavouriteListener favouriteListener,ItemSelectListener<MainCategory> listener) {
        this.itemList = itemList;
        this.listener = listener;
        this.favouriteListener = favouriteListener;
    }


    @Override
    public MainCategoriesAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // Featured and join-network rows use their own layouts; all other types, including unknown
        // ones, share item_main_category, which is therefore the only layout the advanced holders
        // are ever built on.
        if (viewType == ItemType.TYPE_FEATURED_CONTENT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_category_bottom, parent, false);
        } else if (viewType == ItemType.TYPE_JOIN_NETWORK) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_bottom, parent, false);
        } else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_category, parent, false);
        }

        // All-courses, newest-courses and user-goal courses share one holder class; any other
        // value, such as 0 from an unrecognised category, falls through to the
        // CourseListViewHolder below.
        switch (viewType) {
            case ItemType.TYPE_CURRENT_COURSE:
                return new CurrentCourseViewHolder(itemView);

            case ItemType.TYPE_MOST_RECOMMENDED_COURSE:
                return new RecommendedCourseViewHolder(itemView);

            case ItemType.TYPE_ALL_COURSES:
                return new CourseListViewHolder(itemView);

            case ItemType.TYPE_NEWEST_COURSES:
                return new CourseListViewHolder(itemView);

            case ItemType.courses_for_user_goals:
                return new CourseListViewHolder(itemView);

            case ItemType.TYPE_FEATURED_CONTENT:
                return new FeaturedContentViewHolder(itemView);

            case ItemType.TYPE_JOIN_NETWORK:
                return new JoinNowViewHolder(itemView);
        }
        return new CourseListViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MainCategoriesAdapter.BaseViewHolder holder, int position) {
        // Holders are recycled, so init must set every piece of state it depends on rather than
        // assume a fresh view.
        holder.init(itemList.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        // Unmatched strings return the RecyclerView default of 0, which onCreateViewHolder treats
        // like a course list.
        MainCategory category = itemList.get(position);
        if ("current_course".equals(category.getCategoryType())) {
            return ItemType.TYPE_CURRENT_COURSE;
        } else if ("most_recommended_course".equals(category.getCategoryType())) {
            return ItemType.TYPE_MOST_RECOMMENDED_COURSE;
        } else if ("all_courses".equals(category.getCategoryType())) {
            return ItemType.TYPE_ALL_COURSES;
        } else if ("newest_courses".equals(category.getCategoryType())) {
            return ItemType.TYPE_NEWEST_COURSES;
        } else if ("featured_content".equals(category.getCategoryType())) {
            return ItemType.TYPE_FEATURED_CONTENT;
        } else if ("join_to_network".equals(category.getCategoryType())) {
            return ItemType.TYPE_JOIN_NETWORK;
        } else if ("courses_for_user_goals".equals(category.getCategoryType())) {
            return ItemType.courses_for_user_goals;
        }else
        {
            return super.getItemViewType(position);
        }
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * A matching course in either a current or a recommended row is promoted to "current_course".
     * After notifyItemChanged, getItemViewType then returns TYPE_CURRENT_COURSE and the row is
     * rebound with a CurrentCourseViewHolder. The loop does not stop at the first match, so every
     * matching row is updated.
     */
    public void updateCurrentCourse(String courseId, double progress) {
        for (MainCategory category : itemList) {

            if ("current_course".equals(category.getCategoryType()) ||
                    "most_recommended_course".equals(category.getCategoryType())) {

                MeditationCourse meditationCourse = category.getMeditationCourse();

                // Rows without a course are skipped before the id comparison.
                if (meditationCourse != null && meditationCourse.getObjectId().equals(courseId)) {

                    category.setCategoryType("current_course");
                    // Progress never goes down: a stored 0.4 with an incoming 0.2 stays 0.4, while
                    // an incoming 0.7 replaces it.
                    meditationCourse.setProgress(Math.max(meditationCourse.getProgress(), progress));

                    notifyItemChanged(itemList.indexOf(category));
                }
            }
        }
    }


    //region Types
    public interface ItemType {
        /**
         * The values must stay distinct, because each one picks both the layout and the holder
         * class in onCreateViewHolder.
         */
        int TYPE_CURRENT_COURSE = 1;
        int TYPE_MOST_RECOMMENDED_COURSE = 2;
        int TYPE_ALL_COURSES = 3;
        int TYPE_NEWEST_COURSES = 4;
        int TYPE_FEATURED_CONTENT = 5;
        int TYPE_JOIN_NETWORK = 6;
        int courses_for_user_goals = 7;
    }
    //endregion

    //region View Holders
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_category_image)
        ImageView mBackgroundImage;

        @BindView(R.id.main_category_image_overlay)
        ImageView mGradientOverlay;

        @BindView(R.id.main_category_title)
        TextView mTitle;

        @BindView(R.id.main_category_description)
        TextView mDescription;


        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding happens here, so subclass constructors can use the bound views straight
            // after super(), as CourseListViewHolder does.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so the
                    // reported category follows any moves made since the last bind.
                    listener.onItemSelected(itemList.get(getAdapterPosition()));
                }
            });
        }


        void init(MainCategory category) {
            addGradientOverlay(category.getAppearance());
            BackgroundImageUtils.loadImageWithPreview(mBackgroundImage, category.getCoverImagePath());
            mTitle.setText(category.getTitle());
            //trocar modules por classes
            String description = category.getDetailedDescription();
            // Every occurrence is replaced, so "8 modules" becomes "8 classes".
            if (description.contains("modules")){
                description = description.replace("modules","classes");
            }
            mDescription.setText(description);
        }


        private void addGradientOverlay(MainCategoryGradient gradient) {
            BackgroundImageUtils.setupGradient(mGradientOverlay, gradient);
        }
    }


    abstract class AdvancedViewHolder extends BaseViewHolder {
        @BindView(R.id.main_category_progress_text)
        TextView mProgressText;

        @BindView(R.id.main_category_progress_label)
        View mProgressLabel;

        @BindView(R.id.main_category_duration)
        TextView mDuration;

        @BindView(R.id.main_category_time_icon)
        View mDurationIcon;

        @BindView(R.id.main_category_favorite)
        ImageView mFavoriteButton;


        public AdvancedViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        void init(MainCategory category) {
            super.init(category);

            // Everything is hidden first so a recycled holder starts from the same state each
            // time; subclasses then turn on only what their type shows.
            mProgressLabel.setVisibility(View.GONE);
            mProgressText.setVisibility(View.GONE);
            mDurationIcon.setVisibility(View.GONE);
            mDuration.setVisibility(View.GONE);
            mFavoriteButton.setVisibility(View.GONE);
        }
    }


    class CurrentCourseViewHolder extends AdvancedViewHolder {
        public CurrentCourseViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        void init(MainCategory category) {
            super.init(category);
            mDescription.setVisibility(View.VISIBLE);
        }
    }





    class RecommendedCourseViewHolder extends AdvancedViewHolder {
        public RecommendedCourseViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        void init(MainCategory category) {
            super.init(category);
            mDurationIcon.setVisibility(View.VISIBLE);
            mDuration.setVisibility(View.VISIBLE);
            setDuration(category);
        }


        private void setDuration(MainCategory category) {
            MeditationCourse meditationCourse = category.getMeditationCourse();
            // Without a course the method returns without setting any duration text.
            if (meditationCourse == null) {
                return;
            }

            // Example: 125 seconds gives hour 0, minute 2, second 5 and uses course_duration2 with
            // (2, 5); 3725 seconds gives hour 1, minute 2 and uses course_duration3 with (1, 2),
            // which drops the seconds.
            int seconds = meditationCourse.getDuration();

            int second = seconds % 60;
            int minute = seconds % 3600 / 60;
            int hour = seconds / 3600;

            if (hour == 0) {
                mDuration.setText(String.format(itemView.getContext().getString(R.string.course_duration2), minute, second));
            } else {
                mDuration.setText(String.format(itemView.getContext().getString(R.string.course_duration3), hour, minute));
            }
        }
    }


    class CourseListViewHolder extends AdvancedViewHolder {
        public CourseListViewHolder(View itemView) {
            super(itemView);
            // Setting this once in the constructor is enough, because no init in the chain hides
            // mDescription again.
            mDescription.setVisibility(View.VISIBLE);
        }
    }


    class FeaturedContentViewHolder extends BaseViewHolder {
        public FeaturedContentViewHolder(View itemView) {
            super(itemView);
            // Same reasoning as for course lists: the base init never changes this visibility.
            mDescription.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Only the base views are bound and filled; the description keeps whatever visibility its
     * layout gives it.
     */
    class JoinNowViewHolder extends BaseViewHolder {
        public JoinNowViewHolder(View itemView) {
            super(itemView);

        }


    }
    //endregion
}
