/*
 * Mutable settings record for a social connection: a connected flag, a social type String and four
 * course-sharing flags, each with a getter and setter. It implements Parcelable so instances can
 * travel in Bundles or Intents. writeToParcel writes the six fields, and CREATOR rebuilds them
 * through the protected Parcel constructor, which must read them in exactly the same order.
 * Booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.TorleRix.Mindfulness.event.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FacebookSetting implements Parcelable {

  /**
   * Required by Parcelable; Android looks up this public static field by name to unmarshal
   * instances.
   */
  public static final Creator<FacebookSetting> CREATOR = new Creator<FacebookSetting>() {
    @Override
    public FacebookSetting createFromParcel(Parcel in) {
      return new FacebookSetting(in);
    }

    @Override
    public FacebookSetting[] newArray(int size) {
      // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
      return new FacebookSetting[size];
    }
  };

  private boolean isConnected;
  private String socialType;
  private boolean disableCourseSharing;
  private boolean shareProgressCourseCompletion;
  private boolean shareCourseIfEnrolled;
  private boolean shareCourseIfComplete;

  public FacebookSetting(boolean isConnected,
                         String socialType,
                         boolean disableCourseSharing,
                         boolean shareProgressCourseCompletion,
                         boolean shareCourseIfEnrolled,
                         boolean shareCourseIfComplete) {
    this.isConnected = isConnected;
    this.socialType = socialType;
    this.disableCourseSharing = disableCourseSharing;
    this.shareProgressCourseCompletion = shareProgressCourseCompletion;
    this.shareCourseIfEnrolled = shareCourseIfEnrolled;
    this.shareCourseIfComplete = shareCourseIfComplete;
  }

  /**
   * Reads the fields in the order writeToParcel writes them, and any nonzero byte counts as true.
   * Adding a field means changing both methods in step; otherwise later fields read the wrong
   * bytes.
   */
  protected FacebookSetting(Parcel in) {
    isConnected = in.readByte() != 0;
    socialType = in.readString();

    disableCourseSharing = in.readByte() != 0;
    shareProgressCourseCompletion = in.readByte() != 0;
    shareCourseIfEnrolled = in.readByte() != 0;
    shareCourseIfComplete = in.readByte() != 0;
  }

  public boolean isConnected() {
    return isConnected;
  }

  public void setConnected(boolean connected) {
    isConnected = connected;
  }

  public String getSocialType() {
    return socialType;
  }

  public void setSocialType(String socialType) {
    this.socialType = socialType;
  }

  public boolean isDisableCourseSharing() {
    return disableCourseSharing;
  }

  public void setDisableCourseSharing(boolean disableCourseSharing) {
    this.disableCourseSharing = disableCourseSharing;
  }

  public boolean isShareProgressCourseCompletion() {
    return shareProgressCourseCompletion;
  }

  public void setShareProgressCourseCompletion(boolean shareProgressCourseCompletion) {
    this.shareProgressCourseCompletion = shareProgressCourseCompletion;
  }

  public boolean isShareCourseIfEnrolled() {
    return shareCourseIfEnrolled;
  }

  public void setShareCourseIfEnrolled(boolean shareCourseIfEnrolled) {
    this.shareCourseIfEnrolled = shareCourseIfEnrolled;
  }

  public boolean isShareCourseIfComplete() {
    return shareCourseIfComplete;
  }

  public void setShareCourseIfComplete(boolean shareCourseIfComplete) {
    this.shareCourseIfComplete = shareCourseIfComplete;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // For example, connected true with all four sharing flags false writes byte 1, then the
    // string, then bytes 0, 0, 0, 0.
    dest.writeByte((byte) (isConnected ? 1 : 0));
    dest.writeString(socialType);
    dest.writeByte((byte) (disableCourseSharing ? 1 : 0));
    dest.writeByte((byte) (shareProgressCourseCompletion ? 1 : 0));
    dest.writeByte((byte) (shareCourseIfEnrolled ? 1 : 0));
    dest.writeByte((byte) (shareCourseIfComplete ? 1 : 0));
  }
}
