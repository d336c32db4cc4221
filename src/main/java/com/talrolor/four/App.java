/*
 * Application entry point. It keeps a static reference to itself, starts the ad SDKs and
 * install-referrer tracking, then hands app creation and each activity resume and pause to an
 * AppCallbacks implementation. UID and INVITE_CODE are process-wide static strings that start
 * empty and are set and read elsewhere.
 */
package com.talrolor.four;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;

import ads.AdBridge;
import app.support.DeviceUtils;
import state.AppState;

public class App extends Application {
    public static App instance;
    public static String UID = "";
    public static String INVITE_CODE = "";
    private final AppCallbacks appCallbacks = new DefaultAppCallbacks();

    public static Gson getGson() {
        return AppState.gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before any SDK is started, so code reached from those calls can already
        // use it.
        instance = this;
        DeviceUtils.setReflectionAccess();
        AdBridge.getInstance().initSdks(this);
        InstallReferrerTracker.getInstance().init(this);
        // Runs after the ad SDKs and referrer tracker have been started.
        appCallbacks.onAppCreate(this);
        // Only resume and pause are forwarded to appCallbacks; the other lifecycle events are
        // ignored.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                appCallbacks.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                appCallbacks.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
