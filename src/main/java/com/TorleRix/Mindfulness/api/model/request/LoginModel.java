/*
 * Mutable holder for login input. It carries a mode from Mode, e-mail and password, chosen goal
 * ids, a MeditationTime, device token and type, Facebook and Google ids and tokens, an expiration
 * date and a first name. Every field stays null until it is set. The setters store the given
 * references as they are, so a list or Date passed in stays shared with the caller.
 */
package com.TorleRix.Mindfulness.api.model.request;

import com.TorleRix.Mindfulness.api.model.MeditationTime;

import java.util.Date;
import java.util.List;

/**
 * Everything a login sends; which fields are used depends on the mode.
 */
public class LoginModel {

    /**
     * The four login kinds; a mode is fixed through the one-argument constructor or setLoginMode.
     */
    public enum Mode {EMAIL, FACEBOOK, GOOGLE, ANONYMOUS}

    private Mode loginMode;
    private String email;
    private String password;
    private List<String> goalsIdentifiers;
    private MeditationTime time;
    private String deviceToken;
    private String deviceType;
    private String facebookId;
    private String facebookAccessToken;
    private Date expirationDate;
    private String googleId;
    private String googleAccessToken;
    private String googleAppId;
    private String firstName;

    /**
     * Leaves loginMode null, so code that reads getLoginMode gets null until setLoginMode is
     * called.
     */
    public LoginModel() {
    }

    public LoginModel(Mode loginMode) {
        this.loginMode = loginMode;
    }

    public Mode getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(Mode loginMode) {
        this.loginMode = loginMode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<String> getGoalsIdentifiers() {
        return goalsIdentifiers;
    }

    /**
     * The list is not copied; later changes the caller makes to it show up in this model.
     */
    public void setGoalsIdentifiers(List<String> goalsIdentifiers) {
        this.goalsIdentifiers = goalsIdentifiers;
    }

    public MeditationTime getTime() {
        return time;
    }

    public void setTime(MeditationTime time) {
        this.time = time;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }

    public void setFacebookAccessToken(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Date is mutable and kept by reference, so changing it after this call changes the value this
     * model returns.
     */
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getGoogleAccessToken() {
        return googleAccessToken;
    }

    public void setGoogleAccessToken(String googleAccessToken) {
        this.googleAccessToken = googleAccessToken;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public void setGoogleAppId(String googleAppId) {
        this.googleAppId = googleAppId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
