// Stand-in for the ad-mediation SDK's rewarded video unit (not served by any registry): no network. Once
// initialised it keeps a placeholder ad ready and, when shown, plays it through its listener: shown, rewarded, closed.
package com.appsflyer.ad;

import android.app.Activity;

public class AppsFlyerRewarded {
    private static final AppsFlyerRewarded instance = new AppsFlyerRewarded();
    private AdListener listener;
    private boolean ready = false;

    public static AppsFlyerRewarded getInstance() {
        return instance;
    }

    public AppsFlyerRewarded setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity) {
        ready = true;
    }

    public boolean hasRewardedVideo(String tag) {
        return ready;
    }

    public void showRewardedVideo(String tag) {
        if (ready) {
            listener.onAdShow(tag);
            listener.onAdRewarded(tag);
            listener.onAdClosed(tag);
        }
    }
}
