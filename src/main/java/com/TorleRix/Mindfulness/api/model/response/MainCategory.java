/*
 * Describes one category: a title, a type string, a description, a cover image path, a gradient
 * appearance and an optional linked course. The first five take part in Gson decoding when @Expose
 * is honoured. meditationCourse is excluded from JSON both ways, so it must be set in code, but it
 * still travels in Parcels. The Parcel constructor reads the six fields in the order writeToParcel
 * writes them, so both must change together.
 */
package com.TorleRix.Mindfulness.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.google.gson.annotations.Expose;

public class MainCategory implements Parcelable {
    /**
     * Known values for categoryType. categoryType is a plain String and this class never checks it
     * against these constants, so an unknown type read from JSON is kept as it is.
     */
    public interface CategoryType{
        String TYPE_FEATURED_CONTENT = "featured_content";
        String TYPE_JOIN_NETWORK = "join_to_network";
        String TYPE_CURRENT_COURSE = "current_course";
        String TYPE_MOST_RECOMMENDED_COURSE = "most_recommended_course";
        String TYPE_NEWEST_COURSES = "newest_courses";
        String courses_for_user_goals = "courses_for_user_goals";
        String TYPE_ALL_COURSES = "all_courses";

    }

    @Expose
    private String title;
    @Expose
    private String categoryType;
    @Expose
    private String detailedDescription;
    @Expose
    private String coverImagePath;
    @Expose
    private MainCategoryGradient appearance;

    /**
     * Excluded from JSON in both directions, so a freshly decoded category has null here until it
     * is set in code.
     */
    @Expose(serialize = false, deserialize = false)
    private MeditationCourse meditationCourse;

    public MainCategory() {
    }

    protected MainCategory(Parcel in) {
        title = in.readString();
        categoryType = in.readString();
        detailedDescription = in.readString();
        coverImagePath = in.readString();
        // appearance and meditationCourse are nested Parcelables read with their own class
        // loaders. A null written for either one reads back as null.
        appearance = in.readParcelable(MainCategoryGradient.class.getClassLoader());
        meditationCourse = in.readParcelable(MeditationCourse.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public MeditationCourse getMeditationCourse() {
        return meditationCourse;
    }

    public void setMeditationCourse(MeditationCourse meditationCourse) {
        this.meditationCourse = meditationCourse;
    }

    public MainCategoryGradient getAppearance() {
        return appearance;
    }

    public void setAppearance(MainCategoryGradient appearance) {
        this.appearance = appearance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(categoryType);
        dest.writeString(detailedDescription);
        dest.writeString(coverImagePath);
        // Writes the nested objects last, in the same order the Parcel constructor reads them.
        dest.writeParcelable(appearance, flags);
        dest.writeParcelable(meditationCourse, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MainCategory> CREATOR = new Parcelable.Creator<MainCategory>() {
        @Override
        public MainCategory createFromParcel(Parcel in) {
            return new MainCategory(in);
        }

        @Override
        public MainCategory[] newArray(int size) {
            return new MainCategory[size];
        }
    };
}
