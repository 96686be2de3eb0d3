/*
 * Links one user to one group session with a status string. It is the row type that
 * ParseGroupSession.getInvites queries, and both pointers may need fetching before their fields
 * are read.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("UserGroupSession")
public class ParseUserGroupSession extends ParseObject {
    private static final String KEY_STATUS = "status";
    private static final String KEY_GROUP_SESSION = "groupSession";
    private static final String KEY_USER = "user";


    public String getStatus() {
        return getString(KEY_STATUS);
    }


    public ParseGroupSession getGroupSession() {
        return (ParseGroupSession) getParseObject(KEY_GROUP_SESSION);
    }


    public ParseUser getUser() {
        return (ParseUser) getParseObject(KEY_USER);
    }

}
