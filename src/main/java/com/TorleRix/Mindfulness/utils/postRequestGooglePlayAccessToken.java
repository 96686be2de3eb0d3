/*
 * Runs as an AsyncTask. The constructor reads the client id, secret and refresh token from string
 * resources on the calling thread. doInBackground posts the URL-encoded refresh-token form and
 * returns the body, or null with the reason stored in error. onPostExecute runs on the main thread
 * after doInBackground and picks the listener callback by whether the body is null.
 */
package com.TorleRix.Mindfulness.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.TorleRix.Mindfulness.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks Google's OAuth token endpoint, in the background, for a Google Play access token with the
 * refresh-token form. The answer's body goes to onSucceedToPostCall; any failure, including
 * credentials left empty in the resources, goes to onFailedToPostCall.
 */
public class postRequestGooglePlayAccessToken extends AsyncTask<Void, Void, String> {

    private static final String TOKEN_URL = "https://accounts.google.com/o/oauth2/token";

    private final String clientId;
    private final String clientSecret;
    private final String refreshToken;
    private final OnPostServiceCallListener listener;
    /**
     * Written only on a failure path in the background and read by onPostExecute. A caught
     * exception's message may itself be null.
     */
    private String error;

    public interface OnPostServiceCallListener {
        void onSucceedToPostCall(String response);

        void onFailedToPostCall(String message);
    }

    public postRequestGooglePlayAccessToken(Context context, OnPostServiceCallListener listener) {
        this.clientId = context.getString(R.string.google_client_id);
        this.clientSecret = context.getString(R.string.google_play_client_secret);
        this.refreshToken = context.getString(R.string.google_play_refresh_token);
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // An empty secret or refresh token ends the task before any network use.
        if (TextUtils.isEmpty(clientSecret) || TextUtils.isEmpty(refreshToken)) {
            error = "No Google Play credentials";
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // Each value is URL-encoded, so characters such as & or = inside it cannot split the
            // form fields.
            String form = "grant_type=refresh_token"
                    + "&client_id=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8")
                    + "&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8");
            connection = (HttpURLConnection) new URL(TOKEN_URL).openConnection();
            // A connect or read taking over 15 seconds throws and ends in the catch as a failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // An answer other than 2xx makes getInputStream throw.
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes the whole stream one token. An empty body makes next()
                // throw, which is reported as a failure.
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        } finally {
            if (connection != null) {
                // Runs on both success and failure, so the connection is released either way.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response != null) {
            listener.onSucceedToPostCall(response);
        } else {
            listener.onFailedToPostCall(error);
        }
    }
}
