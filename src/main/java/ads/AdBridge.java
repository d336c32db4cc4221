/*
 * Connects the Unity game to ad, attribution, mediation and billing SDKs through one shared
 * instance. initSdks runs first, storing the Application as the context and initialising each SDK.
 * initAds then registers rewarded, interstitial and banner listeners with AdManager, starts
 * BillingManager and initialises AdManager. Ad and billing events are forwarded to Unity as string
 * messages, and the has/show methods delegate to AdManager. The rewarded flag is shared between
 * showRewardedVideo and the rewarded listener, and the host activity is expected to forward its
 * resume, pause and destroy callbacks.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AdjustSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.ad.AdListener;
import com.appsflyer.events.Events;
import com.talrolor.four.AppConstants;
import com.talrolor.four.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import codec.StringDecoder;
import billing.ResultCallback;
import billing.BillingManager;

public class AdBridge {
    /**
     * Log tag used by the debug trace in UnitySendMessage.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final AdBridge instance = new AdBridge();
    /**
     * Application context set by initSdks; it is null until then, and UnitySendMessage reads it
     * through isDebug.
     */
    private Context context;
    /**
     * Gate for the private UnitySendMessage: until setUnityReady is called, messages through it
     * are logged in debug builds but not delivered.
     */
    private boolean unityReady = false;
    /**
     * Whether the current rewarded ad granted its reward; cleared on show and on ad display, set
     * by onAdRewarded, read on close.
     */
    private boolean rewarded = false;

    private AdBridge() {
    }

    public static AdBridge getInstance() {
        return instance;
    }

    private Context getContext() {
        return context; 
    }

    public static boolean isDebug(Context context) {
        // Masks the application flags with FLAG_DEBUGGABLE; a nonzero result means the app was
        // built debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void initSdks(Application application) {
        context = application;
        Events.init(application);
        PublishSdk.init(application, AppConstants.publishSdkKey);
        AdjustSdk.init(application, StringDecoder.decode(new byte[]{}, ""));

        // Only debuggable builds whose MediationSdk.mediationSdk() matches the decoded value take
        // the first set of init arguments; every other case uses the second set, which passes
        // AppConstants.appId.
        if (isDebug(context) && TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), MediationSdk.mediationSdk())) {
            MediationSdk.init(application,
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "")
            );
        } else {
            MediationSdk.init(application,
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""),
                    AppConstants.appId,
                    StringDecoder.decode(new byte[]{}, "")
            );
        }
    }

    public void initAds(final Activity activity, ViewGroup bannerContainer) {

        // Listeners are registered before AdManager.init is called at the end of this method, so
        // they are in place when it starts.
        AdManager.getInstance().setRewardedListener(new AdListener() {
            @Override
            public void onAdShow(String provider) {
                rewarded = false;
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), provider);
            }

            @Override
            public void onAdClicked(String provider) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), provider);
            }

            @Override
            public void onAdRewarded(String provider) {
                rewarded = true;
            }

            @Override
            public void onAdLoaded(String provider) {
            }

            @Override
            public void onAdLoadFailed(String provider) {
            }

            @Override
            public void onAdClosed(String provider) {
                // Trace: showRewardedVideo clears the flag and onAdRewarded sets it, so an ad
                // watched to its reward sends two messages on close, while an ad closed early
                // sends only the closing one.
                if (rewarded)
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), provider);
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), provider);
            }
        });

        AdManager.getInstance().setInterstitialListener(new AdListener() {
            @Override
            public void onAdShow(String provider) {
            }

            @Override
            public void onAdClicked(String provider) {
            }

            @Override
            public void onAdRewarded(String provider) {
            }

            @Override
            public void onAdLoaded(String provider) {
            }

            @Override
            public void onAdLoadFailed(String provider) {
            }

            @Override
            public void onAdClosed(String provider) {
                // Goes through UnityPlayerActivity.UnitySendMessage rather than the private
                // helper, so neither the unityReady gate nor the debug log here applies; the
                // billing callbacks below do the same.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        });

        AdManager.getInstance().setBannerListener(new AdListener() {
            @Override
            public void onAdShow(String provider) {

            }

            @Override
            public void onAdClicked(String provider) {

            }

            @Override
            public void onAdRewarded(String provider) {

            }

            @Override
            public void onAdLoaded(String provider) {

            }

            @Override
            public void onAdLoadFailed(String provider) {

            }

            @Override
            public void onAdClosed(String provider) {

            }
        });

        BillingManager.start(activity, new ResultCallback() {
            @Override
            public void onResponseCode(int responseCode) {
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), String.valueOf(responseCode));
            }

            @Override
            public void onProductDetails(String productDetails) {
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), productDetails);
            }

            @Override
            public void onPurchase(String purchaseJson, String signature) {
                // Wraps the purchase JSON, its signature and this app's package name into one
                // object so Unity receives them as a single message.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""), purchaseJson);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""), signature);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
                    UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }
        });
        AdManager.getInstance().init(activity, bannerContainer);
    }

    public void setUnityReady()
    {
        // Called once Unity can accept messages; nothing in this class resets the flag.
        unityReady = true;
    }

    public boolean hasRewardedVideo(String provider) {
        return AdManager.getInstance().hasRewardedVideo(provider);
    }

    public void showRewardedVideo(String provider) {
        // Cleared before showing so a reward from an earlier ad cannot trigger the reward message
        // for this one.
        rewarded = false;
        AdManager.getInstance().showRewardedVideo(provider);
    }

    public boolean hasInterstitialAd(String provider) {
        return AdManager.getInstance().hasInterstitialAd(provider);
    }

    public void showInterstitialAd(String provider) {
        AdManager.getInstance().showInterstitialAd(provider);
    }

    public void showBannerAd() {
        AdManager.getInstance().showBannerAd(1);
    }

    public void hideBannerAd() {
        AdManager.getInstance().hideBannerAd();
    }

    /**
     * Forwards the host activity's resume to each SDK; onPause mirrors this without
     * BillingManager, which is only told about resume and destroy.
     */
    public void onResume(Activity activity) {
        PublishSdk.onResume(activity);
        BillingManager.onResume(activity);

        AdjustSdk.onResume();

        MediationSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        PublishSdk.onPause(activity);
        AdjustSdk.onPause();
        MediationSdk.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        BillingManager.onDestroy(activity);
    }

    private void UnitySendMessage(String method, String message) {
        // getContext must be non-null here, so initSdks has to run before any rewarded-ad callback
        // reaches this helper.
        if (isDebug(getContext())) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + method + " " + message);
        }

        if (unityReady) {
            // Exceptions from the Unity call are caught and dropped, so a failed delivery does not
            // propagate into the ad SDK's callback.
            try {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), method, message);
            } catch (Exception e) {

            }
        }
    }
}
