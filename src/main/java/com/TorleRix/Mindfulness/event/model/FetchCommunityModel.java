/*
 * Value describing one community entry: a ParseUser, two type Strings, a Date, a liked flag and an
 * activity identifier. Only the liked flag can change after construction, through setLiked.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.parse.ParseUser;

import java.util.Date;

public class FetchCommunityModel {

  /**
   * Despite the field name, this holds a whole ParseUser object, not a String.
   */
  private ParseUser name;

  private String type;
  private Date mDate;
  private boolean isLiked;
  private String mtype;
  private String activityIdentifer;

  public FetchCommunityModel(ParseUser name,
                             String type,
                             Date mDate,
                             boolean isLiked,
                             String mtype,
                             String activityIdentifer) {
    this.name = name;
    this.type = type;
    this.mDate = mDate;
    this.isLiked = isLiked;
    this.mtype = mtype;
    this.activityIdentifer = activityIdentifer;
  }

  public boolean isLiked() {
    return isLiked;
  }

  /**
   * This is the only setter, so the liked state is the one field that can be flipped in place.
   */
  public void setLiked(boolean liked) {
    isLiked = liked;
  }

  public Date getmDate() {
    return mDate;
  }

  public ParseUser getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public String getmtype() {
    return mtype;
  }

  public String getActivityIdentifer() {
    return activityIdentifer;
  }
}
