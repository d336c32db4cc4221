/*
 * Robolectric test of install-referrer handling at app start. StoreInstalledApp prepares the
 * shadow package manager before App.onCreate runs: it installs a package under the Play Store
 * name, registers its referrer service with the bind intent filter, and binds that service to a
 * stub returning the static referrer field. The test checks that the referrer reaches Unity, is
 * logged as an event, is kept cut to 1024 characters, and can be cleared.
 */
package com.talrolor.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InstallReferrerTrackerTest.StoreInstalledApp.class)
public class InstallReferrerTrackerTest {
    /**
     * Read by the stub only when the referrer is requested, so a value the test body assigns after
     * application start is still the one returned.
     */
    static String referrer;

    public static class StoreInstalledApp extends App {
        @Override
        public void onCreate() {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.versionCode = 90000000;
            store.applicationInfo = new ApplicationInfo();
            store.applicationInfo.packageName = store.packageName;
            shadowOf(getPackageManager()).installPackage(store);
            ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
            shadowOf(getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
            shadowOf(this).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
                @Override
                public Bundle c(Bundle request) {
                    Bundle details = new Bundle();
                    details.putString("install_referrer", referrer);
                    details.putLong("install_begin_timestamp_seconds", 1700000000L);
                    return details;
                }
            });
            super.onCreate();
        }
    }

    @Test
    public void referrerReadAtStartIsReportedReachesUnityAndIsKeptCutAt1024() {
        // Builds a referrer of at least 1500 characters so that the cut at 1024 characters shows
        // in the results.
        StringBuilder longReferrer = new StringBuilder("utm_source=ads&utm_content=");
        while (longReferrer.length() < 1500) {
            longReferrer.append("x");
        }
        referrer = longReferrer.toString();

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Idling the main looper lets the service connection and the referrer callback finish
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Unity.last().endsWith(" " + referrer.substring(0, 1024)));
        assertTrue(ShadowMobclickAgent.calls.stream().anyMatch(call -> call.startsWith("onEvent InstallReferrerTracker_")));
        assertEquals(referrer.substring(0, 1024), activity.four_getAdWords());
        activity.four_clearAdWords();
        assertEquals("", activity.four_getAdWords());
    }
}
