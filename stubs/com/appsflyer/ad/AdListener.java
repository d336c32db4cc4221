// Stand-in for the ad-mediation SDK's ad listener (not served by any registry).
package com.appsflyer.ad;

public interface AdListener {

    void onAdLoaded(String tag);

    void onAdLoadFailed(String tag);

    void onAdShow(String tag);

    void onAdClicked(String tag);

    void onAdRewarded(String tag);

    void onAdClosed(String tag);
}
