// Stand-in for the ad-mediation SDK (not served by any registry): no network; it logs its set-up and the
// lifecycle calls that reach it under the tag "MediationSdk".
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class MediationSdk {
    private static final String TAG = "MediationSdk";

    public static String mediationSdk() {
        return "placeholder";
    }

    public static void init(Application application, String... keys) {
        Log.d(TAG, "init " + keys.length + " keys");
    }

    public static void initSdk(Activity activity) {
        Log.d(TAG, "initSdk");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
