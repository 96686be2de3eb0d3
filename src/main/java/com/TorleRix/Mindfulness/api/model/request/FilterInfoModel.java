/*
 * Holds filter settings (a course name, a level, a list of durations and a list of tag
 * identifiers) and passes them between Android components as a Parcelable. A Parcel has no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in the same order. The
 * nested LevelType pairs each level with a numeric value and a display string, and can be looked
 * up by that number.
 */
package com.TorleRix.Mindfulness.api.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterInfoModel implements Parcelable {
    private String courseName;
    private LevelType level;
    private ArrayList<Integer> duration;
    private List<String> tagsIdentifiers;

    public FilterInfoModel(String courseName, LevelType level, ArrayList<Integer> duration, List<String> tagsIdentifier) {
        this.courseName = courseName;
        this.level = level;
        this.duration = duration;
        this.tagsIdentifiers = tagsIdentifier;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public LevelType getLevel() {
        return level;
    }

    public void setLevel(LevelType level) {
        this.level = level;
    }

    public ArrayList<Integer> getDuration() {
        return duration;
    }

    public void setDuration(ArrayList<Integer> duration) {
        this.duration = duration;
    }

    public List<String> getTagsIdentifiers() {
        return tagsIdentifiers;
    }

    public void setTagsIdentifiers(List<String> tagsIdentifiers) {
        this.tagsIdentifiers = tagsIdentifiers;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The level is rebuilt from
     * its ordinal, where -1 means null. For example, a stored 2 yields LEVEL_PREMIUM.
     */
    protected FilterInfoModel(Parcel in) {
        courseName = in.readString();
        int tmpLevel = in.readInt();
        level = tmpLevel == -1 ? null : LevelType.values()[tmpLevel];
        // The duration list is read untyped through the Integer class loader. A list written as
        // null comes back as null.
        duration = in.readArrayList(Integer.class.getClassLoader());
        tagsIdentifiers = in.createStringArrayList();
    }

    /**
     * Leaves every field null, for callers that fill the filter through setters.
     */
    public FilterInfoModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courseName);
        // Writes the ordinal rather than getValue(), so the reader must index values() the same
        // way. The two agree only because each constant's value equals its ordinal.
        dest.writeInt(level == null ? -1 : level.ordinal());
        dest.writeList(duration);
        dest.writeStringList(tagsIdentifiers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FilterInfoModel> CREATOR = new Parcelable.Creator<FilterInfoModel>() {
        @Override
        public FilterInfoModel createFromParcel(Parcel in) {
            return new FilterInfoModel(in);
        }

        @Override
        public FilterInfoModel[] newArray(int size) {
            return new FilterInfoModel[size];
        }
    };

    public enum LevelType {
        LEVEL_ALL(0,"All"),
        LEVEL_FREE(1,"Free"),
        LEVEL_PREMIUM(2,"Premium");

        private final int value;
        private final  String stringValue;

        private LevelType(int value,String stringValue) {
            this.value = value;
            this.stringValue = stringValue;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return stringValue;
        }

        /**
         * Searches the constants in turn for one whose value equals id. For example, parse(1)
         * gives LEVEL_FREE and parse(7) gives null. A null id is unboxed for the comparison and
         * throws NullPointerException.
         */
        public static LevelType parse(Integer id) {
            LevelType ret = null;
            for(LevelType e:LevelType.values()){
                if(e.value == id){
                    ret = e;
                    break;
                }
            }

            return ret;
        }
    }
}
