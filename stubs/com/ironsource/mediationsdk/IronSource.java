// Stand-in for the ironSource offerwall SDK at the API this app uses (not served by any registry): no network.
// Once initialised with the offerwall unit the wall is available; showing it plays it through the listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.Arrays;

public class IronSource {
    private static final String TAG = "IronSource";
    private static String userId;
    private static boolean offerwallReady = false;
    private static OfferwallListener offerwallListener;

    public enum AD_UNIT {
        OFFERWALL
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        offerwallReady = Arrays.asList(adUnits).contains(AD_UNIT.OFFERWALL);
        Log.d(TAG, "init " + appKey + " user " + userId);
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallReady;
    }

    /**
     * Fires opened and then closed at once and shows nothing; ironSource instead opens its
     * offerwall screen and reports closing when the user leaves it.
     */
    public static void showOfferwall() {
        if (!offerwallReady) {
            offerwallListener.onOfferwallShowFailed(new IronSourceError("Offerwall is not available"));
            return;
        }
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }
}
