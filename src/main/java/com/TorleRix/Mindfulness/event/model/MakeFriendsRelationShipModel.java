/*
 * Read-only pair of two user identifiers, a user and a sender. The constructor takes userId first
 * and senderId second.
 */
package com.TorleRix.Mindfulness.event.model;

public class MakeFriendsRelationShipModel {
    private String userId;
    private String senderId;

    public MakeFriendsRelationShipModel(String userId, String senderId) {
        this.senderId = senderId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSenderId() {
        return senderId;
    }
}
