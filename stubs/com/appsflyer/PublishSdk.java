// Stand-in for the attribution SDK's publishing module (not served by any registry): no network; it logs its
// set-up and the lifecycle calls that reach it under the tag "PublishSdk".
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class PublishSdk {
    private static final String TAG = "PublishSdk";

    public static void init(Application application, String key) {
        Log.d(TAG, "init " + key);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
