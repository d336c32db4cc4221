// Stand-in for the attribution SDK's Adjust wrapper (not served by any registry). It hands on to the real
// Adjust SDK: starts it with the app token, forwards resume and pause, and tracks the token mapped to an event key.
package com.appsflyer;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.Map;

public class AdjustSdk {
    private static Map<String, String> eventTokens = new HashMap<>();

    public static void init(Application application, String appToken) {
        Adjust.onCreate(new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void setTrackEventTokenMap(Map<String, String> tokens) {
        eventTokens = tokens;
    }

    public static void trackEventByEventKey(String key) {
        String token = eventTokens.get(key);
        if (token != null) {
            Adjust.trackEvent(new AdjustEvent(token));
        }
    }
}
