/*
 * Receives Firebase Cloud Messaging messages and token refreshes for the app. onMessageReceived
 * routes on the data entry "type". The value "1" shows a plain notification; any other value,
 * including a missing one, shows a session-start notification carrying the data entry
 * "groupIdentifier". Both kinds open MainActivity through NotificationUtils. onNewToken stores the
 * new token in shared preferences and, when a Parse user is signed in, posts it on MainThreadBus.
 */
package com.TorleRix.Mindfulness.fcm;

import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.model.DeviceTokenModel;
import com.TorleRix.Mindfulness.event.setDeviceTokenEvent;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseUser;

public class MyFcmListenerService extends FirebaseMessagingService {
    public MyFcmListenerService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData() != null) {

            // equalsIgnoreCase returns false for a null "type", so a message without that key
            // falls into the session-start branch.
            if (String.valueOf(1).equalsIgnoreCase(remoteMessage.getData().get("type"))) {
                try {
                    NotificationUtils.showNotification(this, MainActivity.class, String.valueOf(remoteMessage.getNotification().getTitle()), remoteMessage.getNotification().getBody(),true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    NotificationUtils.sessionStartNotification(this, MainActivity.class, String.valueOf(remoteMessage.getNotification().getTitle()), remoteMessage.getNotification().getBody(), remoteMessage.getData().get("groupIdentifier"),true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onNewToken(String token) {
        // Kept where the sign-in screens read it, so it reaches the backend with the next login;
        // a signed-in user's is updated now.
        getSharedPreferences("deviceToken", 0).edit().putString("deviceToken", token).apply();
        if (ParseUser.getCurrentUser() != null) {
            MainThreadBus.getInstance().post(new setDeviceTokenEvent.OnStart(new DeviceTokenModel(token)));
        }
    }

}
