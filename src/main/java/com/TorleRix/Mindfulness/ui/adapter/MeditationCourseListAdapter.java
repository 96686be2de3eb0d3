/*
 * Feeds a RecyclerView with meditation course rows and, for non-premium users, promo rows placed
 * among them. A parallel list of TypePair entries maps each adapter row to a view type and, for
 * course rows, an index into the course list. That list is built once in the constructor and
 * rebuilt when a course's user status changes, and every adapter method reads rows through it.
 * Course rows are drawn by one of two holders sharing initCourse, which handles image, duration,
 * lock, new badge and favourite toggling. Promo clicks, and lock clicks from non-premium users,
 * post an UnlockEvent on the main-thread bus.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.UnlockEvent;
import com.TorleRix.Mindfulness.utils.ui.BackgroundImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeditationCourseListAdapter extends RecyclerView.Adapter<MeditationCourseListAdapter.BaseViewHolder> {

    /**
     * Row view types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_MEDITATION_COURSE = 1;
    private static final int TYPE_USER_MEDITATION_COURSE = 2;
    private static final int TYPE_PROMO = 3;
    /**
     * Promo spacing: a promo row follows every fourth course, and lists of four rows or fewer get
     * a single promo at the end.
     */
    private static final int ITEMS_BEFORE_PROMO = 4;

    /**
     * Recomputed from parseUser inside the initTypeList loop. Its value is left unchanged when the
     * course list is empty, and on the first build it starts true.
     */
    private boolean isPromoDisplayed=true;

    private List<MeditationCourse> meditationList;
    /**
     * One entry per visible row, in display order. Course entries hold their index in
     * meditationList, and promo entries hold -1.
     */
    private ArrayList<TypePair> typeList;
    private ItemSelectListener<MeditationCourse> listener;
    private ItemFavouriteListener<MeditationCourse> favouriteListener;
    ParseUser parseUser;

    /**
     * A null list becomes an empty list so the rest of the adapter can iterate without null
     * checks. The user must be set before initTypeList runs, because the loop asks it for premium
     * status.
     */
    public MeditationCourseListAdapter(List<MeditationCourse> modules, ItemFavouriteListener listener, ItemSelectListener<MeditationCourse> itemSelectListener,ParseUser user) {
        this.meditationList = modules != null ? modules : new ArrayList<MeditationCourse>();
        this.listener = itemSelectListener;
        this.favouriteListener = listener;
        this.parseUser=user;
        initTypeList();
    }

    /**
     * Example for a non-premium user with 8 courses: promos are added after courses 3 and 7,
     * giving 10 rows. The trailing promo is then dropped, leaving 9 rows. With 3 courses no promo
     * is added in the loop, so the final check appends one, giving 4 rows.
     */
    private void initTypeList() {
        typeList = new ArrayList<>();
        int itemsSincePromo = 0;
        for (MeditationCourse course : meditationList) {
            if (course.isUserCourse()) {
                typeList.add(new TypePair(TYPE_USER_MEDITATION_COURSE, meditationList.indexOf(course)));
            } else {
                typeList.add(new TypePair(TYPE_MEDITATION_COURSE, meditationList.indexOf(course)));
            }
            // Premium users never get promo rows, neither inside the loop nor from the final check
            // below.
            if(parseUser.isPremium()) isPromoDisplayed=false;
                else isPromoDisplayed=true;
            // The counter wraps to 0 after every fourth course, which is when a promo row is
            // inserted.
            itemsSincePromo = (itemsSincePromo + 1) % ITEMS_BEFORE_PROMO;
            if (itemsSincePromo == 0 && isPromoDisplayed) {
                typeList.add(new TypePair(TYPE_PROMO, -1));
            }
        }
        // Stops the list from ending on a promo: when the course count is a multiple of four, the
        // loop's last promo is removed.
        if (!typeList.isEmpty() && typeList.get(typeList.size() - 1).type == TYPE_PROMO) {
            typeList.remove(typeList.size() - 1);
        }
        // Short lists still get one promo at the end. With 4 courses the promo removed just above
        // comes back here. With no courses this leaves a single promo row whenever
        // isPromoDisplayed is still true.
        if (typeList.size() <= ITEMS_BEFORE_PROMO && isPromoDisplayed) {
            typeList.add(new TypePair(TYPE_PROMO, -1));
        }
    }

    /**
     * Changes only the favourite flag of the course with the same object id and redraws that one
     * row. The row layout stays as it is, and nothing happens when no id matches.
     */
    public void updateItem(MeditationCourse course, boolean isFavourite) {
        for (MeditationCourse course1 : meditationList) {
            if (course1.getObjectId().equals(course.getObjectId())) {
                course1.setIsFavoutite(isFavourite);
                notifyItemChanged(rowOf(course1));
                return;
            }
        }
    }

    /**
     * The row that shows the course; promo rows shift the rows after them.
     */
    private int rowOf(MeditationCourse course) {
        // The course's index in meditationList is matched against TypePair positions, so a course
        // after one promo sits one row later than its index.
        int index = meditationList.indexOf(course);
        for (int row = 0; row < typeList.size(); row++) {
            if (typeList.get(row).position == index) {
                return row;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Promo rows use their own layout, and both course types share item_meditation_course but get
     * different holders.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MEDITATION_COURSE) {
            View moduleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_meditation_course, parent, false);
            return new CourseViewHolder(moduleView);
        } else if (viewType == TYPE_USER_MEDITATION_COURSE) {
            View moduleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_meditation_course, parent, false);
            return new UserCourseViewHolder(moduleView);
        } else if (viewType == TYPE_PROMO) {
            View moduleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_meditation_promo, parent, false);
            return new PromoViewHolder(moduleView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Course rows get their course from the stored index, while promo rows get null, which
        // PromoViewHolder.init ignores.
        TypePair typePair = typeList.get(position);
        if (typePair.type == TYPE_USER_MEDITATION_COURSE || typePair.type == TYPE_MEDITATION_COURSE) {
            holder.init(meditationList.get(typePair.position));
        } else {
            holder.init(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    public int getCourseCount() {
        return meditationList.size();
    }

    /**
     * Copies user status and progress from the given course by object id. It then rebuilds
     * typeList, because a course can move between the normal and user course types. Only that
     * course's row is redrawn.
     */
    public void updateItem(MeditationCourse course) {
        for (MeditationCourse course1 : meditationList) {
            if (course1.getObjectId().equals(course.getObjectId())) {
                course1.setUserCourse(course.isUserCourse());
                course1.setProgress(course.getProgress());
                initTypeList();
                notifyItemChanged(rowOf(course1));
                return;
            }
        }
    }

    /**
     * Progress never goes down: stored 0.6 with 0.4 passed in stays 0.6, while 0.8 passed in
     * replaces it. No row is redrawn when courseId matches no course.
     */
    public void updateItem(String courseId, double progress) {
        for (MeditationCourse course : meditationList) {
            if (course.getObjectId().equals(courseId)) {
                // set max progress
                course.setProgress(Math.max(course.getProgress(), progress));
                notifyItemChanged(rowOf(course));
                return;
            }
        }
    }

    /**
     * Binds the row's views with ButterKnife when the holder is built. Subclasses fill the row in
     * init, which receives null for promo rows.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void init(MeditationCourse course);
    }

    /**
     * Holds the views shared by both course row types and the binding logic for them.
     */
    abstract class BaseCourseViewHolder extends BaseViewHolder {

        @BindView(R.id.meditation_course_title)
        TextView mTitle;
        @BindView(R.id.meditation_course_description)
        TextView mDescription;
        @BindView(R.id.meditation_course_duration)
        TextView mDurationText;
        @BindView(R.id.meditation_course_progress_text)
        TextView mProgressText;
        @BindView(R.id.meditation_course_progress_label)
        View mProgressLabel;
        @BindView(R.id.meditation_course_image)
        ImageView mBackgroundImage;
        @BindView(R.id.meditation_course_image_overlay)
        ImageView mGradientOverlay;
        @BindView(R.id.meditation_course_favorite)
        ImageView mFavoriteIcon;
        @BindView(R.id.meditation_course_locked)
        View mLockedIcon;
        @BindView(R.id.meditation_course_new)  View mNewIcon;

        public BaseCourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets every part of a course row common to both types. Holders are reused, so each
         * visibility and listener is set again on every bind rather than left from a previous
         * course.
         */
        protected void initCourse(final MeditationCourse course) {
            addGradientOverlay(new MainCategoryGradient(.55f, Arrays.asList(new String[]{"A9A9A9", "31596b"})));
            BackgroundImageUtils.loadImageWithPreview(mBackgroundImage, course.getCoverImagePath());
            mTitle.setText(course.getName());
            mDescription.setText(course.getDetailedDescription());
            // getDuration() is split as seconds: 3725 gives hour 1, minutes 2, seconds 5,
            // formatted with course_duration3 (hour, minutes, module count). 725 gives hour 0,
            // minutes 12, seconds 5, formatted with course_duration2 (minutes, seconds, module
            // count).
            int minutes = course.getDuration() % 3600 / 60;
            int seconds = course.getDuration() % 60;
            int hour = course.getDuration()/3600;
            if(hour == 0)
            {
                mDurationText.setText(String.format(itemView.getContext().getString(R.string.course_duration2),
                        minutes, seconds, course.getModulesCount()));
            }
            else
                mDurationText.setText(String.format(itemView.getContext().getString(R.string.course_duration3),
                        hour, minutes, course.getModulesCount()));
            // The lock shows only on subscriber-only courses when the user is not premium and the
            // course has no progress above 0. Started courses stay open.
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
            // A premium user tapping the lock only hides it. Anyone else triggers the unlock flow
            // through an UnlockEvent on the main-thread bus.
            mLockedIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (parseUser.isPremium()) {
                                mLockedIcon.setVisibility(View.GONE);
                            } else {
                                MainThreadBus.getInstance().post(new UnlockEvent());
                            }
                        }
                    }
            );
            if(course.isNewCourse()) {
                mNewIcon.setVisibility(View.VISIBLE);
            }
            else mNewIcon.setVisibility(View.GONE);
            mFavoriteIcon.setImageResource(course.isFavourite() ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
            // The listener keeps its own favourite state, taken from the course at bind time, and
            // flips it on each tap. It reports the new state to favouriteListener and swaps the
            // icon without changing the course object. A user who is not logged in gets a toast,
            // and the state stays as it was.
            mFavoriteIcon.setOnClickListener(new View.OnClickListener() {
                boolean isClicked = course.isFavourite();

                @Override
                public void onClick(View v) {
                    if (UserManager.isLogged()) {
                        if (isClicked) {
                            favouriteListener.isFavourite(false, course);
                            mFavoriteIcon.setImageResource(R.drawable.ic_favorite_border);
                            isClicked = false;
                        } else {
                            favouriteListener.isFavourite(true, course);
                            mFavoriteIcon.setImageResource(R.drawable.ic_favorite);
                            isClicked = true;
                        }
                    } else {
                        Toast.makeText(v.getContext(), R.string.login_to_have_options, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        private void addGradientOverlay(MainCategoryGradient settings) {
            BackgroundImageUtils.setupGradient(mGradientOverlay, settings);
        }
    }

    class CourseViewHolder extends BaseCourseViewHolder {

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Progress text and label are hidden when progress is exactly 0 and shown otherwise.
         * Tapping the row passes the course to the select listener if one was given.
         */
        @Override
        public void init(final MeditationCourse course) {
            initCourse(course);
            if (course.getProgress()==0) {
                mProgressLabel.setVisibility(View.GONE);
                mProgressText.setVisibility(View.GONE);
            } else {
                mProgressLabel.setVisibility(View.VISIBLE);
                mProgressText.setVisibility(View.VISIBLE);
                // Progress is shown as a truncated percentage: 0.456 becomes 45.
                mProgressText.setText(String.format(itemView.getContext().getString(R.string.category_progress), (int) (course.getProgress() * 100)));
            }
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

    class UserCourseViewHolder extends BaseCourseViewHolder {

        public UserCourseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Differs from CourseViewHolder in always showing progress, even at 0, and in always
         * hiding the new badge, overriding what initCourse set.
         */
        @Override
        public void init(final MeditationCourse course) {
            initCourse(course);
            mProgressLabel.setVisibility(View.VISIBLE);
            mProgressText.setVisibility(View.VISIBLE);
            mNewIcon.setVisibility(View.GONE);
            mProgressText.setText(String.format(itemView.getContext().getString(R.string.category_progress), (int) (100 * course.getProgress())));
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

    class PromoViewHolder extends BaseViewHolder {

        @BindView(R.id.layout)
        ViewGroup mLayout;

        public PromoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Ignores the null course it receives. Premium users get the promo layout hidden, and a
         * tap on it posts an UnlockEvent.
         */
        @Override
        public void init(MeditationCourse course) {
            if (parseUser.isPremium()) {
                mLayout.setVisibility(View.GONE);
            } else {
                mLayout.setVisibility(View.VISIBLE);
            }
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainThreadBus.getInstance().post(new UnlockEvent());
                }
            });
        }
    }

    /**
     * One adapter row: its view type, and either the course's index in meditationList or -1 for a
     * promo.
     */
    private class TypePair {
        int type;
        int position;

        TypePair(int type, int position) {
            this.type = type;
            this.position = position;
        }
    }

}
