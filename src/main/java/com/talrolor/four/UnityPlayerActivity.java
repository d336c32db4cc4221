/*
 * Hosts the Unity game view in one Android activity and forwards lifecycle, memory, focus, key and
 * touch events to the UnityPlayer. It also reports each lifecycle stage to a fixed Unity object
 * through UnitySendMessage. onCreate records launch analytics, builds the player, covers it with a
 * splash overlay that closes after ten seconds or when Unity asks, and starts the ad bridge. The
 * public four_-prefixed methods are calls from Unity scripts into Java: device and build queries,
 * analytics, ads, offerwalls, billing, store and web links, vibration, and string encryption.
 * Calls that touch views or SDK objects are posted with runOnUiThread so they run on the Android
 * UI thread rather than the caller's thread.
 */
package com.talrolor.four;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import app.support.AnalyticsHelper;
import app.support.DeviceUtils;
import app.support.NetworkUtils;
import app.support.VibrationHelper;

import ads.AdBridge;
import crypto.CipherHelper;
import model.BillingProduct;
import page.PageHelper;
import messaging.MessageListener;
import offerwall.OfferwallManager;
import state.AppState;
import billing.BillingManager;
import billing.StoreUtils;
import codec.StringDecoder;

import com.appsflyer.AdjustSdk;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.Map;

public class UnityPlayerActivity extends Activity {
    /**
     * Static flag checked by the static UnitySendMessage helper before it forwards anything.
     * onCreate sets it to true, and four_directorInitSuccess sets it again. Nothing in this class
     * sets it back to false, and because it is static it outlives any single activity instance.
     */
    public static boolean directorInitSuccess;
    /**
     * Log tag used by the Log.d, Log.e and Log.v calls in this class. It is decoded once for each
     * instance when the activity is constructed.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created in initNetWork; onDestroy unregisters it only when it is non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;
    protected UnityPlayer mUnityPlayer;
    /**
     * Created lazily by the first four_sendUID call. The three offerwall-opening methods do
     * nothing while it is null, so Unity must send a uid before any wall can open.
     */
    private OfferwallManager mOfferWall;
    /**
     * Preference key for the flag that marks whether the first resume has already been counted by
     * calculateOnResume.
     */
    private static final String resumeTypeKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * Joins the payload and the key in four_encryptedString, and four_decryptedString looks for it
     * at the end of the plaintext. Both methods must use the same value, or integrity checks fail
     * and return an empty string.
     */
    private static final String encryptSeparator = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to run before any content view is set, otherwise
        // it throws, so this call comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Launch analytics are recorded before the Unity player is built, so they are counted even
        // if player creation later fails.
        calculateLauncherPage();
        PageHelper.start(this, StringDecoder.decode(new byte[]{}, ""));
        AppState.setCurrentActivity(this);
        receiverPushMessage(getIntent());
        // Installs the AppState message listener before the player exists. The listener calls the
        // static UnityPlayer.UnitySendMessage and does not touch mUnityPlayer.
        initNetWork();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Restores the uid that four_sendUID saved in an earlier session; an empty string means
        // none was stored.
        App.UID = DeviceUtils.getStringPref(this, AppState.uidKey, "");
        SplashOverlay.getInstance().show(this, mUnityPlayer);
        // Fallback that dismisses the splash 10 * 1000 = 10,000 ms after creation, in case Unity
        // never calls four_hideSplashPage. The Runnable is posted on the player view, so it runs
        // on the UI thread.
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashOverlay.getInstance().dismiss();
            }
        }, 10 * 1000);
        statisticsOsArch();
        // Setting the flag here lets the static UnitySendMessage helper forward messages even
        // before Unity calls four_directorInitSuccess.
        directorInitSuccess = true;
        // Writes 0 to an int preference on every activity creation.
        DeviceUtils.setIntPref(App.instance, StringDecoder.decode(new byte[]{}, ""), 0);

        // Ads are initialised with the player view first, and only then is the bridge told that
        // Unity is ready.
        AdBridge.getInstance().initAds(this, mUnityPlayer);

        AdBridge.getInstance().setUnityReady();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // launched the activity.
        setIntent(intent);
        receiverPushMessage(intent);
    }

    /**
     * 系统平台业务统计CPU架构信息
     */
    private void statisticsOsArch() {
        // Starts with a default label. On API 21 and later, if the device lists any 64-bit ABIs,
        // the label is replaced with a second one; if reading the ABIs throws, a third label is
        // used instead. Build.MODEL is then appended, so a 64-bit device with model "X" sends the
        // second label followed by "X".
        String osArchString = StringDecoder.decode(new byte[]{}, "");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                osArchString = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            osArchString = StringDecoder.decode(new byte[]{}, "");
        }

        if (!TextUtils.isEmpty(Build.MODEL)) {
            osArchString += Build.MODEL;
        }

        // Sends the combined string as the single parameter of one analytics event.
        AnalyticsHelper.onEvent(this, StringDecoder.decode(new byte[]{}, ""), osArchString);
    }


    private void receiverPushMessage(Intent intent) {
        // Reads one string extra from the intent and only logs it when present; nothing else acts
        // on it here.
        String firebasePush = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (firebasePush != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + firebasePush);
        }
    }

    private void initNetWork() {
        networkChangedReceiver = new NetworkChangedReceiver(this);
        // Each task string that AppState delivers to this listener is forwarded unchanged to a
        // fixed Unity object and method.
        AppState.setListener(new MessageListener() {
            @Override
            public void onMessage(String task) {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), task);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unity is told about destruction before quit() shuts the player down, so the script can
        // react while the player is still running.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.quit();
        super.onDestroy();
        if (networkChangedReceiver != null) {
            unregisterReceiver(networkChangedReceiver);
        }

        AdBridge.getInstance().onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause, Unity is notified before the player pauses. onResume uses the reverse order,
        // resuming first and then notifying, so the script always runs on a live player.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.pause();

        AdBridge.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        calculateOnResume();

        // isShareCompleted() is already true inside this branch, so the message payload is always
        // the string "true". ShareHelper.recycle() is called right after the report.
        if (ShareHelper.isShareCompleted()) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), String.valueOf(ShareHelper.isShareCompleted()));
            ShareHelper.recycle();
        }

        AdBridge.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.stop();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed to Unity as low memory; every other level
        // reaches only the superclass.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events (repeated keys or character strings) never reach onKeyDown or
        // onKeyUp, so they go straight to Unity. All other events take the normal dispatch path,
        // which ends in the overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unity's injectEvent result decides whether the event is consumed. When it returns true,
        // the activity's default handling, such as Back finishing the activity, is skipped.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /******************************
     * 基础埋点
     ******************************/

    public void calculateLauncherPage() {
        // The first-launch flag defaults to true. The first run fires one event and stores false,
        // and every later run fires a different event instead.
        if (DeviceUtils.getBooleanPref(this, AppState.launcherTypeKey, true)) {
            AnalyticsHelper.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.setBooleanPref(this, AppState.launcherTypeKey, false);
        } else {
            AnalyticsHelper.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void calculateOnResume() {
        // Counts only the first resume ever recorded in preferences; once the flag is stored as
        // false, later resumes send nothing.
        if (DeviceUtils.getBooleanPref(this, resumeTypeKey, true)) {
            AnalyticsHelper.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.setBooleanPref(this, resumeTypeKey, false);
        }
    }


    /******************************
     * 统一调用unity
     ******************************/

    public void unityOnLifecycle(String state) {
        // Common path for the onStart, onResume, onPause, onStop and onDestroy notifications: the
        // state string goes to one fixed Unity object and method.
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), state);
    }


    /******************************
     * 初始化账号检测
     ******************************/

    private void initAccountCheck() {
        // Only writes a verbose log line.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /******************************
     * unity调用java接口
     ******************************/

    public boolean four_isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public int four_ver_code() {
        // The same version code is prefixed to the tag in four_reportError to build its
        // deduplication key.
        return AppHelper.getVersionCode();
    }

    /*渠道 */
    public String four_pg() {

        // Starts from a base channel string and appends a suffix only when StoreUtils reports that
        // the app came from the store.
        String str = StringDecoder.decode(new byte[]{}, "");

        if (StoreUtils.isFromStore(this)) {
            str += StringDecoder.decode(new byte[]{}, "");
        }

        return str;

    }

    /*判断是否为测试包 */
    public boolean four_debug() {
        return AppHelper.isSandbox();
    }

    /*设备语言 */
    public String four_lang() {
        return AppHelper.getLocale();
    }

    /**
     * 版本
     */
    public String four_ver() {
        // Logs the version at error level before returning it; AppHelper.getVersion() is called
        // twice.
        Log.e(TAG, AppHelper.getVersion());
        return AppHelper.getVersion();
    }

    /**
     * 设备制造商
     */
    public String four_dev_fac() {
        return AppHelper.getManufacturer();
    }

    /**
     * 获取设备渠道
     */
    public String four_channel() {
        return AppHelper.getChannel();
    }

    /**
     * 获取设备系统SDK版本
     */
    public int four_sdk_int() {
        return AppHelper.getSdkVersion();
    }

    /***
     * 获取设备型号
     */
    public String four_dev_model() {
        return AppHelper.getModel();
    }

    public String four_network() {
        return AppHelper.getNetworkName();
    }

    /**
     * 是否root
     */
    public boolean four_isRoot() {
        return AppHelper.isRoot();
    }

    public String four_os_ver() {
        return AppHelper.getOsVersion();
    }

    /**
     * 是否代理
     */
    public boolean four_isProxy() {
        return AppHelper.isProxy();
    }

    public boolean four_isVPN() {
        return AppHelper.isVpn();
    }

    /**
     * 唯一设备标识
     */
    public String four_umid() {
        return AppHelper.getUtdid();
    }
    /**
     * 唯一设备标识
     */
    public String four_aid() {
        return AppHelper.getDeviceId();
    }



    public String four_hash() {
        // Returns an empty string unless AppHelper.isSupported() is true.
        if (AppHelper.isSupported()) {
            return AppHelper.getSignatureHash();
        }
        return "";
    }

    /**
     * 获取所在国家
     */
    public String four_getCountry() {
        // Country code of the default locale; it is empty when that locale has no region.
        return Locale.getDefault().getCountry();
    }

    /**
     * Unity初始化完成回调
     */
    public void four_directorInitSuccess() {
        // Sets the same static flag that onCreate already set to true.
        directorInitSuccess = true;
    }

    /**
     * 获取FireBase Token
     */
    public String four_getFirebaseToken() {
        // When supported, returns the stored token preference, or "" if it was never written.
        // Otherwise it returns a fixed decoded string.
        if (AppHelper.isSupported()) {
            return DeviceUtils.getStringPref(this, StringDecoder.decode(new byte[]{}, ""), "");
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 获取AdWords
     */
    public String four_getAdWords() {
        return DeviceUtils.getStringPref(this, AppState.adwordsReferrerKey, "");
    }

    /**
     * 清除AdWords
     */
    public void four_clearAdWords() {
        // Clearing writes an empty string rather than removing the key, so four_getAdWords returns
        // "" either way.
        DeviceUtils.setStringPref(this, AppState.adwordsReferrerKey, "");
    }

    /**
     * 发送反馈
     */
    public void four_feedback(final String state) {

        // Builds the feedback email on the UI thread with a fixed address, subject and text, plus
        // App.INVITE_CODE as set by four_onProfileSignIn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.sendFeedbackEmail(UnityPlayerActivity.this, AppConstants.FEEDBACK_EMAIL, R.string.feedback_subject, getString(R.string.feedback_text), App.INVITE_CODE, "");
            }
        });

    }

    /**
     * 拷贝到剪贴板 并弹框提示
     */
    public void four_copy(final String text, final String hint) {
        // Runs on the caller's thread; only AppHelper decides how the copy and the hint are shown.
        AppHelper.copyToClipboard(text, hint);
    }

    /**
     * 调用系统分享
     */

    public void four_share(final String json) {
        AppHelper.share(json);
    }

    /**
     * 弹出提示
     */
    public void four_toast(final String text) {
        AppHelper.showToast(text);
    }

    /**
     * 用来接口看是否登陆
     */

    public void four_onProfileSignIn(String uID) {
        // The value stored here is what four_feedback puts into the feedback email.
        App.INVITE_CODE = uID;
    }

    /**
     * 分析统计
     */
    public void four_onEvent(String eventName) {
        AnalyticsHelper.onEvent(this, eventName);
    }

    /**
     * 分析统计
     */
    public void four_onEventParam(final String eventName, final String param) {
        AnalyticsHelper.onEvent(this, eventName, param);
    }

    /**
     * 分析统计
     */
    public void four_onEvent(String eventName, Map<String, String> param) {
        AnalyticsHelper.onEvent(this, eventName, param);
    }

    /**
     * 分析统计
     */
    public void four_onEventValue(final String eventName, final int value) {
        // Passes a null parameter map together with the numeric value.
        AnalyticsHelper.onEventValue(this, eventName, null, value);
    }

    /**
     * 分析统计
     */
    public void four_onFBEvent(String eventName) {
    }

    /**
     * 分析统计
     */
    public void four_onFBEvent(String eventName, String paramName) {

    }

    /**
     * 分析统计
     */
    public void four_onFBEvent(String eventName, double value) {
    }

    /**
     * 分析统计
     */
    public void four_onFBEvent(String eventName, double value, String currency) {
    }

    /**
     * 启动游戏内跳转相应游戏
     */
    public void four_openAppInGooglePlay() {
        // Opens the store page for this app's own package, the same call that four_rateStar makes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.openStorePage(getPackageName());
            }
        });
    }


    /**
     * 更新应用
     */
    public void four_updateApp(final String packageName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.openApp(packageName);
            }
        });
    }

    /**
     * 拉起评分跳转Google Market去评分
     */
    public void four_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.openStorePage(getPackageName());
            }
        });
    }

    /**
     * 广告相关接口
     */

    /**
     * 设置广告配置
     */
    public void four_setAdConfig(String config) {
        // Only logs the configuration string; nothing is stored.
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + config);
    }

    /**
     * 设置广告限制配置
     */
    public void four_setAdLimitConfig(String config) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + config);
    }

    /**
     * 设置插页广告间隔
     */
    public void four_setIntstitlAdInterval(int sec) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + sec);
    }

    /**
     * 预加载插页广告
     */
    public void four_preLoadInterstitialAd(final String placementName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * 插页广告是否加载成功
     */
    public boolean four_isPreLoadIntersititialAd(String placementName) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + placementName);
        // Queried on the caller's thread, not posted to the UI thread.
        return AdBridge.getInstance().hasInterstitialAd(placementName);
    }


    /**
     * 展示插页广告
     */
    public void four_showInterstitialAd(final String placement) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Showing the ad is posted to the UI thread because it shows UI.
            AdBridge.getInstance().showInterstitialAd(placement);
            }
        });
    }

    /**
     * 预加载视频广告
     */
    public void four_preLoadVideoAd(final String adUnitId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            AdBridge.getInstance().hasRewardedVideo(adUnitId);

            }
        });

    }

    /**
     * 视频广告是否加载成功
     */
    public boolean four_isPreLoadVideoAdSuccess(String placementName) {
        // Returns the ad bridge's current answer on the caller's thread.
        return AdBridge.getInstance().hasRewardedVideo(placementName);
    }

    /**
     * 展示视频广告
     */
    public void four_showVideoAd(final String placement) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().showRewardedVideo(placement);

            }
        });
    }



    /**
     * 接收Unity传来的Uid
     */
    public void four_sendUID(final String uid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
        // On the UI thread, the uid is updated in three places: App.UID in memory, BillingManager,
        // and the preference that onCreate restores on the next launch. The offerwall manager is
        // created and initialised only on the first call; later uids update the three places but
        // keep the existing manager.
        runOnUiThread(() -> {
            App.UID = uid;
            BillingManager.setUid(uid);
            DeviceUtils.setStringPref(UnityPlayerActivity.this, AppState.uidKey, uid);
            if (mOfferWall == null) {
                mOfferWall = new OfferwallManager(this);
                mOfferWall.init();
            }
        });
    }

    /**
     * 展示Fyber墙
     */
    public void four_openFyber() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls reset() on the offerwall manager; nothing happens until four_sendUID has
                // created it.
                if (mOfferWall != null) {
                    Log.d(TAG,StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.reset();
                }
            }
        });
    }

    /**
     * 展示ironSource玩乐赚钱墙
     */
    public void four_openIronsource() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until four_sendUID has created mOfferWall.
                if (mOfferWall != null) {
                    Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.showIronSource();
                }
            }
        });
    }

    /**
     * 展示Tapjoy任务墙
     */
    public void four_openTayjor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until four_sendUID has created mOfferWall.
                if (mOfferWall != null) {
                    Log.d(TAG,StringDecoder.decode(new byte[]{}, ""));
                    mOfferWall.showTapjoy();
                }
            }
        });
    }

    public void four_showBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               AdBridge.getInstance().showBannerAd();
            }
        });
    }

    /**
     * 隐藏banner广告
     */
    public void four_hideBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().hideBannerAd();

            }
        });
    }

    /**
     * 隐藏启动页
     */
    public void four_hideSplashPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the page tracking that onCreate started with PageHelper.start, and closes
                // the splash before the ten-second fallback fires.
                PageHelper.stop(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
                //关闭Splash
                SplashOverlay.getInstance().dismiss();
            }
        });
    }

    /**
     * Posts the same BillingManager.queryPurchaseHistory call as four_queryBillingPurchaseHistory.
     */
    public void four_queryPurchaseHistory() {
        //检查购买回调
        runOnUiThread(BillingManager::queryPurchaseHistory);
    }

    /**
     * 启动游戏内跳转相应游戏
     */
    public void four_openAppInGooglePlayByPg(final String packageName) {
        runOnUiThread(() -> AppHelper.openStorePage(packageName));
    }

    /**
     * 打开网页
     */
    public void four_openWebPage(final String url) {
        runOnUiThread(() -> AppHelper.viewUrl(url));
    }

    /**
     * 判断应用是否安装
     */
    public boolean four_checkAppInstalled(final String packageName) {
        return AppHelper.isInstalled(packageName);
    }

    /**
     * 打开应用
     */
    public void four_openApp(final String packageName) {
        runOnUiThread(() -> AppHelper.launchApp(packageName));
    }

    public void four_vibrate(final long milliseconds, final int frequence) {
        // Each call starts a new background thread for the vibration; it is not run on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrate(UnityPlayerActivity.this, milliseconds, frequence);
            }
        }).start();
    }

    public void four_virateCancel() {
        // Cancelling runs on the UI thread, unlike four_vibrate.
        runOnUiThread(() -> VibrationHelper.cancelVibration(this));
    }


    public String four_encryptedString(String dataEncryptId, String data, String encKey) {
        // Returns "" below API 23 (M) or when encryption throws. dataEncryptId is used only to
        // label the error log and the MobclickAgent report.
        String encryptData = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!TextUtils.isEmpty(encKey)) {
                    // With a non-empty key, for example data "abc" and key "k1", the text
                    // encrypted is "abc" + separator + "k1". four_decryptedString later checks
                    // that suffix.
                    data = data + encryptSeparator + encKey;
                }
                encryptData = CipherHelper.getInstance(App.instance).encrypt(data, null);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + dataEncryptId);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + dataEncryptId + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
            }
        }
        return encryptData;
    }

    public String four_decryptedString(String dataDecryptId, String encData, String decKey) {
        // Null or empty input returns "" before any decryption is attempted.
        if (TextUtils.isEmpty(encData)) return "";

        String decryptData = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // If decrypt throws, decryptData stays "", so the method returns "".
                decryptData = CipherHelper.getInstance(App.instance).decrypt(encData, null);

                //验证数据完整性
                if (!TextUtils.isEmpty(decKey) && !TextUtils.isEmpty(decryptData)) {
                    // With decKey "k1", the plaintext "abc" + separator + "k1" yields "abc", while
                    // a plaintext ending in any other key yields "". When decKey is empty, the
                    // full plaintext is returned, including any appended key. lastIndexOf strips
                    // only the final occurrence of the suffix.
                    String endToken = encryptSeparator + decKey;
                    if (decryptData.endsWith(endToken)) {
                        return decryptData.substring(0, decryptData.lastIndexOf(endToken));
                    }

                    return "";
                }
            } catch (Exception e) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + dataDecryptId);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + dataDecryptId + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
            }
        }

        return decryptData;
    }

    /**
     * 获取idfa
     */
    public String four_idfa() {
        // Returns a stored preference value, or "" if it was never written.
        return DeviceUtils.getStringPref(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * 获取设备ids
     */
    public String four_ids() {
        return AppHelper.getDeviceInfoJson();
    }

    public void four_reportError(String tag) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), tag);
        // The deduplication key is the version code followed by the tag; version 12 with tag "x"
        // hashes "12x". Only the most recent hash is stored, so the same tag repeated in a row is
        // reported once, but the sequence A, B, A reports all three times.
        String code = four_ver_code() + tag;
        int hashCode = code.hashCode();
        if (hashCode != DeviceUtils.getIntPref(App.instance, AppState.KEY_REPORT_ERROR, 0)) {
            MobclickAgent.reportError(App.instance, tag);
            DeviceUtils.setIntPref(App.instance, AppState.KEY_REPORT_ERROR, hashCode);
        }
    }

    /**
     * 获取设备构建类型
     * return 1:debug 2:release 3:supported
     */
    public int four_buildType() {
        // isSupported is checked first, so when both conditions hold the result is 3, not 1.
        if (AppHelper.isSupported()) {
            return 3;
        } else if (AppHelper.isTestMode()) {
            return 1;
        }
        return 2;
    }

    /**
     * 执行查询商品详情
     *
     */
    public void four_queryBillingProductDetails(String data) {
        runOnUiThread(() -> {
            // Parses the JSON string into BillingProduct on the UI thread and passes its productId
            // and productType to BillingManager.
            BillingProduct billingProduct = App.getGson().fromJson(data, BillingProduct.class);
            BillingManager.setProductDetails(billingProduct.productId, billingProduct.productType);
        });
    }

    /**
     * 查询购买历史
     *
     */
    public void four_queryBillingPurchaseHistory() {
        runOnUiThread(BillingManager::queryPurchaseHistory);
    }

    /**
     * 是否已经初始化成功
     *
     */
    public boolean four_isBillingInitSuccess() {
        // Answered on the caller's thread.
        return BillingManager.isInitSuccess();
    }

    /**
     * 拉起vip支付
     *
     */
    public void four_launchBillingFlow(String productDetails) {
        // Starting the purchase flow is posted to the UI thread.
        runOnUiThread(() -> BillingManager.launchBillingFlow(productDetails));
    }

    /**
     * 获取商品价格
     *
     */
    public String four_getBillingProductPrice(String productId) {
        return BillingManager.getProductPrice(productId);
    }

    /**
     * 获取商品原始价格，不带公式的
     *
     */
    public String four_getBillingProductOriginalPrice(String productId) {
        return BillingManager.getProductOriginalPrice(productId);
    }

    public String four_cfc() {
        return AppHelper.getShortDeviceId();
    }

    public void  four_setTrackEventTokenMap(String data) {
        AppHelper.setAdjustEventTokens(data);
    }

    public void four_trackEventByEventKey(String key) {
        AdjustSdk.trackEventByEventKey(key);
    }

    public String four_getAppName() {

        String appName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            // Reads the app label through its resource id. Any failure, such as a label resource
            // id of 0 throwing Resources.NotFoundException, leaves appName as "".
            appName = this.getResources().getString(pi.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    public static void UnitySendMessage(String method, String message) {
        // Static so other classes can message Unity without an activity reference. Messages are
        // silently dropped while directorInitSuccess is false.
        if (UnityPlayerActivity.directorInitSuccess)
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), method, message);
    }

    private void initFBEvent() {
    }

    public String four_imsi() {
        // Returns an empty string on every device.
        return "";
    }

    public void four_setPlayerLevel(int level) {

    }

    public void four_clickSubscribeBtn(String sID) {

    }

    public void four_clickInAppBtn(String iID) {

    }

    public void four_googleLogin() {

    }

    public void four_firebookLogin() {

    }

    public boolean four_firebaseIsLogin() {
        // Returns true unconditionally.
        return true;
    }

    public void four_firebaseSignOut() {

    }


    public void four_firetLevel(String lName) {

    }

    public void four_finishLevel(String lName) {

    }

    public void four_failLevel(String lName) {

    }

    public void four_accountKitTokenCheck(String token) {

    }
}
