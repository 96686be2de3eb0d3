/*
 * Builds LoginModel request objects for the three supported sign-in modes through static factories
 * that share no state. Each factory creates a fresh LoginModel, sets the matching LoginModel.Mode
 * and fills in that mode's credentials. It then sets the same four trailing fields: goal
 * identifiers, MeditationTime, device token and device type. Fields a factory does not touch keep
 * whatever defaults LoginModel gives them, so an email model carries no Facebook or Google data.
 */
package com.TorleRix.Mindfulness.event.utils;

import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.request.LoginModel;

import java.util.Date;
import java.util.List;

/**
 * Utility allows to create {@link LoginModel} according to different login types (facebook, email, google).
 */

public class LoginUtils {

    /**
     * Email mode passes the email and password on exactly as given; nothing here checks them for
     * null or empty values.
     */
    public static LoginModel getForEmail(String email, String password,
                                         List<String> identifiers,
                                         MeditationTime time,
                                         String deviceToken,
                                         String deviceType) {

        LoginModel model = new LoginModel();
        model.setLoginMode(LoginModel.Mode.EMAIL);
        model.setEmail(email);
        model.setPassword(password);
        model.setGoalsIdentifiers(identifiers);
        model.setTime(time);
        model.setDeviceToken(deviceToken);
        model.setDeviceType(deviceType);
        return model;
    }

    /**
     * Facebook mode sets the Facebook id, its access token and that token's expiration date, and
     * sets no email or password.
     */
    public static LoginModel getForFacebook(String facebookId,
                                            String accessToken,
                                            Date expirationDate,
                                            List<String> identifiers,
                                            MeditationTime time,
                                            String deviceToken,
                                            String deviceType) {
        LoginModel model = new LoginModel();
        model.setLoginMode(LoginModel.Mode.FACEBOOK);
        model.setFacebookId(facebookId);
        model.setFacebookAccessToken(accessToken);
        model.setExpirationDate(expirationDate);
        model.setGoalsIdentifiers(identifiers);
        model.setTime(time);
        model.setDeviceToken(deviceToken);
        model.setDeviceType(deviceType);
        return model;
    }
    public static LoginModel getForGoogle(String googleId,
                                            String accessToken,
                                            String googleAppId,
                                            String fullName,
                                            String email,
                                          Date expirationDate,
                                            List<String> identifiers,
                                            MeditationTime time,
                                            String deviceToken,
                                            String deviceType) {
        LoginModel model = new LoginModel();
        model.setLoginMode(LoginModel.Mode.GOOGLE);
        model.setGoogleId(googleId);
        model.setGoogleAccessToken(accessToken);
        model.setGoogleAppId(googleAppId);
        // The full name goes into the first-name field as one string and is not split into first
        // and last parts.
        model.setFirstName(fullName);
        model.setEmail(email);
        model.setExpirationDate(expirationDate);
        model.setGoalsIdentifiers(identifiers);
        model.setTime(time);
        model.setDeviceToken(deviceToken);
        model.setDeviceType(deviceType);
        return model;
    }
}
