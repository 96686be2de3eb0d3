/*
 * Describes one favourite course entry: identifier, type and name Strings plus a MeditationCourse
 * that can be attached later through setMeditationCourse. It is Parcelable and writes the fields
 * in the order name, type, identifier, course. The Parcel constructor reads them back in that same
 * order, which differs from the public constructor's argument order.
 */
package com.TorleRix.Mindfulness.event.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.google.gson.annotations.Expose;

public class FetchFavouriteCoursesModel implements Parcelable {

  public static final Creator<FetchFavouriteCoursesModel> CREATOR = new Creator<FetchFavouriteCoursesModel>() {
    @Override
    public FetchFavouriteCoursesModel createFromParcel(Parcel in) {
      return new FetchFavouriteCoursesModel(in);
    }

    @Override
    public FetchFavouriteCoursesModel[] newArray(int size) {
      return new FetchFavouriteCoursesModel[size];
    }
  };

  private String name;

  private String type;

  private String identifier;

  /**
   * Expose with both options false makes Gson skip this field when serializing and deserializing,
   * provided the Gson instance is built to honour Expose annotations.
   */
  @Expose(deserialize = false, serialize = false)
  private MeditationCourse meditationCourse;

  public FetchFavouriteCoursesModel(String identifier,
                                    String type,
                                    String name,
                                    MeditationCourse meditationCourse) {
    this.identifier = identifier;
    this.name = name;
    this.type = type;
    this.meditationCourse = meditationCourse;
  }

  protected FetchFavouriteCoursesModel(Parcel in) {
    name = in.readString();
    type = in.readString();
    identifier = in.readString();
    // Uses MeditationCourse's class loader to find the nested Parcelable; a course written as null
    // reads back as null.
    meditationCourse = in.readParcelable(MeditationCourse.class.getClassLoader());
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public MeditationCourse getMeditationCourse() {
    return meditationCourse;
  }

  public void setMeditationCourse(MeditationCourse meditationCourse) {
    this.meditationCourse = meditationCourse;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(type);
    dest.writeString(identifier);
    dest.writeParcelable(meditationCourse, flags);
  }
}
