package com.TorleRix.Mindfulness.event.model;

import java.util.Date;

/**
 * The user and the date range whose group sessions are asked for.
 */
public class FetchGroupSessionModel {
    private String userId;
    private Date startDate;
    private Date endDate;

    public FetchGroupSessionModel(String userId, Date startDate, Date endDate) {
        this.userId = userId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getUserId() {
        return userId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
