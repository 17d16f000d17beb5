// Stand-in for the Facebook sign-in service's client (com.facebook.android), compiled with the app
// from stubs/: a plain stand-in with no network. It keeps the token and its expiry; authorize opens
// a local session and reports onComplete, dialog reports onComplete with the values it was given,
// and request returns what was posted.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Facebook {

    public static final int FORCE_DIALOG_AUTH = -1;

    private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    /**
     * Signs in at once with a random local token valid for 60 days and ignores the permissions and
     * activityCode. The real client opens a login dialog or app and reports back later.
     */
    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        accessToken = "local-" + UUID.randomUUID();
        accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", Long.toString(SESSION_MILLIS / 1000));
        listener.onComplete(values);
    }

    public String request(String graphPath) throws JSONException {
        return request(graphPath, new Bundle(), "GET");
    }

    /**
     * Returns the parameters as JSON without sending anything; the real client sends them and
     * returns the server's reply.
     */
    public String request(String graphPath, Bundle params, String httpMethod) throws JSONException {
        JSONObject posted = new JSONObject();
        for (String key : params.keySet()) {
            posted.put(key, params.get(key));
        }
        return posted.toString();
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        listener.onComplete(parameters);
    }

    public interface DialogListener {

        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
