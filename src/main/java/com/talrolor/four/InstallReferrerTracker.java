/*
 * Fetches the Play install referrer through a lazily created singleton, then stores it and reports
 * selected query parameters as an analytics event. init opens an InstallReferrerClient connection;
 * on a successful setup the referrer is read and, when non-empty, passed to reportReferrer, which
 * logs chosen keys, saves a capped copy in preferences and hands it to a one-shot listener held in
 * AppState. Disconnections lead to reconnect attempts through init, counted in static state shared
 * by every call.
 */
package com.talrolor.four;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import codec.StringDecoder;
import state.AppState;
import app.support.AnalyticsHelper;
import app.support.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class InstallReferrerTracker {
    public static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Set once a non-empty referrer has been reported; while it stays false, each disconnect leads
     * to another connection attempt.
     */
    private static boolean referrerHandled = false;
    /**
     * Counts reconnect attempts after disconnects; the 100 and 120 thresholds in
     * onInstallReferrerServiceDisconnected compare against it.
     */
    private static int retryCount = 0;
    /**
     * Replaced on each init call, so callbacks from an earlier connection act on the newest
     * client.
     */
    private InstallReferrerClient referrerClient;
    private static final Handler handler = new Handler();
    /**
     * Delayed reconnect task, created once and then reused for every delayed attempt.
     */
    private Runnable runnable = null;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call,
     * thread-safely and without explicit locking.
     */
    private static class SingletonHolder {
        private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    }

    public static InstallReferrerTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private InstallReferrerTracker() {
    }

    public void init(final Context context) {
        // A restricted context returns here before any client exists, so no callback and no retry
        // follow.
        if (context.isRestricted()) {
            return;
        }
        // The application context is used so the client holds no reference to an Activity.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            long installBegin = response.getInstallBeginTimestampSeconds();
                            long clickBegin = response.getReferrerClickTimestampSeconds();
                            // The referrer is read only when the service reports a nonzero install
                            // or click timestamp; when both are zero nothing is marked handled, so
                            // a later reconnect may try again.
                            if (installBegin > 0 || clickBegin > 0) {
                                String referrer = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                // referrerHandled is set only after a non-empty referrer has been
                                // reported; an empty one leaves retries enabled.
                                if (!TextUtils.isEmpty(referrer)) {
                                    reportReferrer(context.getApplicationContext(), referrer);
                                    referrerHandled = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    default:
                        break;
                }
                // The connection is closed after every setup result, success or failure, since the
                // referrer is read once per connection.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Reconnect at once for the first 100 attempts, then retry with a delay until 120 attempts
                if (!referrerHandled && retryCount < 100) {
                    retryCount++;
                    init(context.getApplicationContext());
                } else if (!referrerHandled) {
                    retryCount++;
                    // Once the count reaches 120, any pending delayed retry is cancelled and none
                    // is scheduled. Example: the disconnect after 100 immediate retries raises the
                    // count to 101 and schedules a retry instead of reconnecting at once.
                    if (retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    } else if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }

                    // 180000 ms is three minutes between delayed attempts.
                    handler.postDelayed(runnable, 180000);
                }
            }
        });
    }

    /**
     * Parameters are tracked from the full referrer before truncation, while preferences and the
     * listener receive the truncated value.
     */
    private void reportReferrer(Context context, String referrer) {
        trackReferrerParams(context, referrer);
        // The stored referrer is capped at 1024 characters
        if (referrer.length() > 1024) {
            referrer = referrer.substring(0, 1024);
        }
        DeviceUtils.setStringPref(context, AppState.adwordsReferrerKey, referrer);
        // The listener is cleared after one message, so it fires at most once per registration.
        if (AppState.listener != null) {
            AppState.listener.onMessage(referrer);
            AppState.listener = null;
        }
    }

    private void trackReferrerParams(Context context, String referrer) {
        // The prefixed referrer is parsed as a Uri so putQueryParam can look up each key with
        // getQueryParameter.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referrer);
        String[] keys = new String[]{StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};

        // LinkedHashMap keeps entries in the order of the keys array, so the log lines and the
        // event map follow that order; keys without a value are left out.
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : keys) {
            putQueryParam(uri, key, map);
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }

        AnalyticsHelper.onEvent(context, StringDecoder.decode(new byte[]{}, ""), map);
    }

    private void putQueryParam(Uri uri, String paramKey, Map<String, String> map) {
        // getQueryParameter returns null for an absent key; both null and empty values are
        // skipped.
        String paramValue = uri.getQueryParameter(paramKey);
        if (!TextUtils.isEmpty(paramValue)) {
            map.put(paramKey, paramValue);
        }
    }
}
