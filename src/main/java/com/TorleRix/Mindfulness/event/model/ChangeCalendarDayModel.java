/*
 * Immutable pairing of a date4j calendar day with a list of group sessions, set in the
 * constructor.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;

import hirondelle.date4j.DateTime;

import java.util.List;

public class ChangeCalendarDayModel {

  private DateTime day;
  private List<GroupSessionResponse> sessionList;

  /**
   * The list reference is stored as passed, so later changes made by the caller show through
   * getSessionList.
   */
  public ChangeCalendarDayModel(DateTime day, List<GroupSessionResponse> sessionList) {
    this.day = day;
    this.sessionList = sessionList;
  }

  public DateTime getDay() {
    return day;
  }

  public List<GroupSessionResponse> getSessionList() {
    return sessionList;
  }
}
