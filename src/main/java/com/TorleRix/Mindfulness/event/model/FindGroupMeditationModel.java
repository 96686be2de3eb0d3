/*
 * Read-only holder of a user id, a group id and a start and end Date, all set once by the
 * constructor.
 */
package com.TorleRix.Mindfulness.event.model;

import java.util.Date;

public class FindGroupMeditationModel {
    private String userId;
    private String groupId;
    private Date startDate;
    private Date endDate;

    /**
     * Dates are kept as the passed references, not copied, so a caller that later mutates a Date
     * changes what the getters return. Nothing checks that startDate precedes endDate.
     */
    public FindGroupMeditationModel(String userId, String groupId, Date startDate, Date endDate) {
        this.userId = userId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
