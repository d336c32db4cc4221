/*
 * Static holder for the current activity and its class, a message listener, a shared Gson instance
 * and preference key names decoded at class load.
 */
package state;

import android.app.Activity;

import codec.StringDecoder;
import messaging.MessageListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppState {

    public static Activity currentActivity;
    public static MessageListener listener;
    public static Class activityClass = null;
    /**
     * One Gson built with default GsonBuilder settings, shared by all callers.
     */
    public static Gson gson = new GsonBuilder().create();

    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String emptyKey = StringDecoder.decode(new byte[]{}, "");
    public static final String uidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_REPORT_ERROR = StringDecoder.decode(new byte[]{}, "");

    /**
     * The activity must be non-null, because its class is read at once; both fields are replaced
     * together on each call.
     */
    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        activityClass = currentActivity.getClass();
    }

    /**
     * Overwrites any previous listener, so only one is held at a time.
     */
    public static void setListener(MessageListener listener) {
        AppState.listener = listener;
    }
}
