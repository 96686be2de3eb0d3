/*
 * Describes a course by name, description, integer progress, an ordered list of modules and two
 * flags, new and premium, and flattens it into an Android Parcel. Modules are parceled through
 * MeditationCourseModule's CREATOR, and each flag is packed as its own byte. The Parcel
 * constructor must therefore read fields in exactly the order writeToParcel writes them.
 */
package com.TorleRix.Mindfulness.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeditationCourse implements Parcelable {

    private String name;
    private String description;
    private int progress;
    private List<MeditationCourseModule> moduleList;
    /**
     * Both flags default to false, and each is parceled as a separate byte, isNew before
     * isPremium.
     */
    private boolean isNew, isPremium;

    public MeditationCourse() {
    }

    /**
     * Leaves progress at 0 and both flags false, which are the Java defaults.
     */
    public MeditationCourse(String name, String description, List<MeditationCourseModule> moduleList) {
        this.name = name;
        this.description = description;
        this.moduleList = moduleList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<MeditationCourseModule> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<MeditationCourseModule> moduleList) {
        this.moduleList = moduleList;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    protected MeditationCourse(Parcel in) {
        name = in.readString();
        description = in.readString();
        progress = in.readInt();
        // Rebuilds the module list with MeditationCourseModule.CREATOR, and a list written as null
        // comes back as null, not as an empty list.
        moduleList = in.createTypedArrayList(MeditationCourseModule.CREATOR);
        // These are two consecutive bytes, isNew and then isPremium; reading them in the other
        // order would swap the flags without any error.
        isNew = in.readByte() != 0;
        isPremium = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(progress);
        // Writes the module count and then each module in list order, so the order survives a
        // round trip.
        dest.writeTypedList(moduleList);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeditationCourse> CREATOR = new Creator<MeditationCourse>() {
        @Override
        public MeditationCourse createFromParcel(Parcel in) {
            return new MeditationCourse(in);
        }

        @Override
        public MeditationCourse[] newArray(int size) {
            return new MeditationCourse[size];
        }
    };
}
