/*
 * Wraps the rewarded, interstitial and banner formats of a mediation SDK behind one singleton that
 * is created eagerly. init starts the SDK, then registers an adapter listener on each format's own
 * singleton and initialises that format. Later calls such as hasRewardedVideo or
 * showInterstitialAd pass straight through to those format singletons. Each adapter reports show
 * and click events to the analytics agent, then forwards every callback to the listener the caller
 * set for that format, if there is one. The three caller listeners are the only mutable state and
 * are read at callback time, so they may be set before or after init.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.appsflyer.MediationSdk;
import com.appsflyer.ad.AdListener;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.talrolor.four.App;
import com.umeng.analytics.MobclickAgent;

import codec.StringDecoder;

public class AdManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created during class initialisation and never replaced; the private constructor keeps
     * getInstance the single way in.
     */
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Caller listeners, one per format. Each adapter checks for null before forwarding, so while a
     * field is null that format's callbacks stop after analytics tracking.
     */
    private AdListener bannerListener = null;
    private AdListener interstitialListener = null;
    private AdListener rewardedListener = null;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK is initialised before any format is set up, then rewarded, interstitial and banner
     * follow in that order. Only the banner format receives bannerLayout. Calling init again
     * repeats all four steps.
     */
    public void init(Activity activity, ViewGroup bannerLayout) {
        MediationSdk.initSdk(activity);

        initRewardedVideo(activity);
        initInterstitial(activity);
        initBanner(activity, bannerLayout);
    }

    /**
     * The tag is passed unchanged to the rewarded singleton; use the same tag with
     * showRewardedVideo. Neither method checks that init has run.
     */
    public boolean hasRewardedVideo(String tag) {
        return AppsFlyerRewarded.getInstance().hasRewardedVideo(tag);
    }

    public void showRewardedVideo(String tag) {
        AppsFlyerRewarded.getInstance().showRewardedVideo(tag);
    }

    public boolean hasInterstitialAd(String tag) {
        return AppsFlyerInterstitial.getInstance().hasInterstitialAd(tag);
    }

    public void showInterstitialAd(String tag) {
        AppsFlyerInterstitial.getInstance().showInterstitialAd(tag);
    }

    public void showBannerAd(int visibility) {
        AppsFlyerBanner.getInstance().showBannerAd(visibility);
    }

    public void hideBannerAd() {
        AppsFlyerBanner.getInstance().hideBannerAd();
    }

    /**
     * The setters only replace the field. The adapters registered in init read it on each
     * callback, so a new listener takes effect from the next event, and passing null stops
     * forwarding.
     */
    public void setBannerListener(AdListener listener) {
        bannerListener = listener;
    }

    public void setInterstitialListener(AdListener listener) {
        interstitialListener = listener;
    }

    public void setRewardedListener(AdListener listener) {
        rewardedListener = listener;
    }

    private void initRewardedVideo(Activity activity) {
        // The adapter gives the SDK one fixed listener while callers can still swap theirs through
        // setRewardedListener. init(activity) is chained on the object that setAdListener returns.
        AppsFlyerRewarded.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String tag) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoaded(tag);
                }
            }

            @Override
            public void onAdLoadFailed(String tag) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoadFailed(tag);
                }
            }

            @Override
            public void onAdShow(String tag) {
                // Tracking runs before the null check, so shows are counted even when no caller
                // listener is set.
                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (rewardedListener != null) {
                    rewardedListener.onAdShow(tag);
                }
            }

            @Override
            public void onAdClicked(String tag) {
                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(tag);
                }
            }

            @Override
            public void onAdRewarded(String tag) {
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(tag);
                }
            }

            @Override
            public void onAdClosed(String tag) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClosed(tag);
                }

                // Runs after forwarding, whether or not a rewarded listener exists, so each closed
                // rewarded video also calls updateShowAdTime on the interstitial singleton. The
                // interstitial adapter's own onAdClosed makes no such call.
                AppsFlyerInterstitial.getInstance().updateShowAdTime();
            }
        }).init(activity);
    }

    private void initInterstitial(Activity activity) {
        // Follows the same forwarding pattern as the rewarded adapter but targets
        // interstitialListener; closing an interstitial only forwards.
        AppsFlyerInterstitial.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String tag) {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoaded(tag);
                }
            }

            @Override
            public void onAdLoadFailed(String tag) {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(tag);
                }
            }

            @Override
            public void onAdShow(String tag) {
                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (interstitialListener != null) {
                    interstitialListener.onAdShow(tag);
                }
            }

            @Override
            public void onAdClicked(String tag) {
                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(tag);
                }
            }

            @Override
            public void onAdRewarded(String tag) {
                if (interstitialListener != null) {
                    interstitialListener.onAdRewarded(tag);
                }
            }

            @Override
            public void onAdClosed(String tag) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(tag);
                }
            }
        }).init(activity);
    }

    private void initBanner(Activity activity, ViewGroup bannerLayout) {
        // Follows the same pattern for banners, targeting bannerListener; this is the only format
        // whose init also receives the ViewGroup.
        AppsFlyerBanner.getInstance().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(String tag) {
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(tag);
                }
            }

            @Override
            public void onAdLoadFailed(String tag) {
                if (bannerListener != null) {
                    bannerListener.onAdLoadFailed(tag);
                }
            }

            @Override
            public void onAdShow(String tag) {
                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (bannerListener != null) {
                    bannerListener.onAdShow(tag);
                }
            }

            @Override
            public void onAdClicked(String tag) {
                trackEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                if (bannerListener != null) {
                    bannerListener.onAdClicked(tag);
                }
            }

            @Override
            public void onAdRewarded(String tag) {
                if (bannerListener != null) {
                    bannerListener.onAdRewarded(tag);
                }
            }

            @Override
            public void onAdClosed(String tag) {
                if (bannerListener != null) {
                    bannerListener.onAdClosed(tag);
                }
            }
        }).init(activity, bannerLayout);
    }

    // Reports an analytics event whose id joins the first two parts; the third is the label
    private void trackEvent(String network, String adType, String adName) {
        // App.instance is the context here, so it must be non-null by the time any show or click
        // callback fires. A decoded separator sits between network and adType.
        MobclickAgent.onEvent(App.instance, network + StringDecoder.decode(new byte[]{}, "") + adType, adName);
    }
}
