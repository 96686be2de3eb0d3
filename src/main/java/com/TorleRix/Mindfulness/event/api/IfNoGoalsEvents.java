/*
 * Carries login details in a plain, untyped event: an int login type plus optional email, password
 * and name. The constructor chosen decides which fields are filled. Any string field it does not
 * take stays null, so callers of the getters must allow for null.
 */
package com.TorleRix.Mindfulness.event.api;

import com.TorleRix.Mindfulness.event.BaseEvent;

public class IfNoGoalsEvents extends BaseEvent {

    private int loginType;
    private String email;
    private String password;
    private String name;

    /**
     * Leaves name null; only the four-argument constructor sets it.
     */
    public IfNoGoalsEvents(int loginType, String email, String password) {
        this.loginType = loginType;
        this.email = email;
        this.password = password;
    }

    public IfNoGoalsEvents(int loginType, String name, String email, String password) {
        this.loginType = loginType;
        this.name = name;
        this.email = email;
        this.password = password;
    }

    /**
     * Sets only the login type, so getEmail, getPassword and getName all return null for events
     * built this way.
     */
    public IfNoGoalsEvents(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {

        return loginType;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }
}
