// Stand-in for the ad-mediation SDK's interstitial unit (not served by any registry): no network. Once
// initialised it keeps a placeholder ad ready and, when shown, plays it through its listener: shown, closed.
package com.appsflyer.ad;

import android.app.Activity;

public class AppsFlyerInterstitial {
    private static final AppsFlyerInterstitial instance = new AppsFlyerInterstitial();
    private AdListener listener;
    private boolean ready = false;

    public static AppsFlyerInterstitial getInstance() {
        return instance;
    }

    public AppsFlyerInterstitial setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity) {
        ready = true;
    }

    public boolean hasInterstitialAd(String tag) {
        return ready;
    }

    public void showInterstitialAd(String tag) {
        if (ready) {
            listener.onAdShow(tag);
            listener.onAdClosed(tag);
        }
    }

    public void updateShowAdTime() {
    }
}
