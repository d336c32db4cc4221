/*
 * Static helpers that read device and app details and start intents through the activity held in
 * AppState.currentActivity, which most methods need to be non-null. Device identifiers are found
 * by polling: getDeviceId tries the Adjust ID, then a stored preference, then the Android ID, and
 * each poll makes up to 30 tries 100 ms apart. Toasts, app launches and sharing are posted with
 * runOnUiThread, so those methods can be called from background threads. Hashing chains
 * hashString, hash, digest and toHex to produce lowercase hex text.
 */
package com.talrolor.four;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.appsflyer.AdjustSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import state.AppState;
import app.support.DeviceUtils;
import app.support.NetworkUtils;
import app.support.RootChecker;
import codec.StringDecoder;
import model.LaunchRequest;
import model.ShareRequest;

public class AppHelper {
    /**
     * Log tag, used by setAdjustEventTokens when parsing fails.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Lookup table for toHex: a nibble from 0 to 15 indexes its lowercase hex digit.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    /**
     * Posted to the UI thread because a Toast must be built on a thread with a Looper.
     */
    public static void showToast(final String message) {
        AppState.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AppState.currentActivity, message, Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            }
        });
    }

    /**
     * The JSON is parsed on the caller's thread. The launch runs on the UI thread, and any
     * exception there is swallowed, so a bad request does nothing.
     */
    public static void openApp(String json) {
        final LaunchRequest launchRequest = AppState.gson.fromJson(json, LaunchRequest.class);
        AppState.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A direct launch is tried only when the target differs from this app, this
                    // app's package differs from a decoded name, and App.instance is not
                    // restricted. Otherwise the code goes straight to the URL or invite fallback
                    // below.
                    if (!TextUtils.equals(launchRequest.getPackageName(), AppState.currentActivity.getPackageName()) && !TextUtils.equals(AppState.currentActivity.getPackageName(), StringDecoder.decode(new byte[]{}, "")) && !App.instance.isRestricted()) {
                        Intent launchIntentForPackage = AppState.currentActivity.getPackageManager().getLaunchIntentForPackage(launchRequest.getPackageName());
                        // Null means the package is not installed or has no launcher activity.
                        if (launchIntentForPackage == null) {
                            // Without a URL it falls back to NetworkUtils' invite intent. If that
                            // is null, nothing starts.
                            if (TextUtils.isEmpty(launchRequest.getUrl())) {
                                Intent inviteIntent = NetworkUtils.createInviteIntent(AppState.currentActivity, launchRequest.getPackageName(), false);
                                if (inviteIntent != null) {
                                    AppState.currentActivity.startActivity(inviteIntent);
                                }
                            } else {
                                // The intent action is a decoded string and the request URL is the
                                // data.
                                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(launchRequest.getUrl()));
                                AppState.currentActivity.startActivity(intent);
                            }
                        } else {
                            AppState.currentActivity.startActivity(launchIntentForPackage);
                        }
                    } else if (TextUtils.isEmpty(launchRequest.getUrl())) {
                        Intent inviteIntent = NetworkUtils.createInviteIntent(AppState.currentActivity, launchRequest.getPackageName(), false);
                        if (inviteIntent != null) {
                            AppState.currentActivity.startActivity(inviteIntent);
                        }
                    } else {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(launchRequest.getUrl()));
                        AppState.currentActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Always true, which makes isSandbox always return false.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isRoot() {
        return RootChecker.isDeviceRooted();
    }

    public static boolean isVpn() {
        return DeviceUtils.hasSuspiciousInterface();
    }

    public static boolean isProxy() {
        return DeviceUtils.isProxy();
    }

    /**
     * In the worst case this blocks for about 6 s (30×100 ms in getAdjustId, then 30×100 ms in
     * waitForStoredId) before it reads the Android ID, so keep it off the UI thread.
     */
    public static String getDeviceId() {
        String adjustId = getAdjustId();
        if (!TextUtils.isEmpty(adjustId)) {
            return adjustId;
        }
        String storedId = waitForStoredId();
        if (!TextUtils.isEmpty(storedId)) {
            return storedId;
        }
        return getAndroidId();
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppState.currentActivity);
    }

    /**
     * Digests this app's first signing certificate (signatures[0] only) and returns the digest as
     * Base64. With no current activity it returns an empty string. It returns null if the digest
     * algorithm or the certificate encoding fails.
     */
    public static String getSignatureHash() {
        Context context = AppState.currentActivity;
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String signatureHash = null;
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream stream = new ByteArrayInputStream(signatureBytes);
        CertificateFactory certificateFactory;
        try {
            // The certificate type is a decoded string. The result is cast to X509Certificate
            // below.
            certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
            certificateFactory = null;
        }
        X509Certificate certificate;
        try {
            certificate = (X509Certificate) certificateFactory.generateCertificate(stream);
        } catch (CertificateException e) {
            e.printStackTrace();
            certificate = null;
        }
        try {
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            signatureHash = Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""))
                    .digest(certificate.getEncoded()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return signatureHash;
    }

    public static String getVersion() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static String getOsVersion() {
        return "";
    }

    /**
     * A fixed value, not read from the package manager.
     */
    public static int getVersionCode() {
        return 4;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Locale.toString gives forms such as en_US.
     */
    public static String getLocale() {
        return AppState.currentActivity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return DeviceUtils.normalizeSpaces(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceUtils.normalizeSpaces(Build.MODEL);
    }

    public static String getNetworkName() {
        return DeviceUtils.getNetworkName(AppState.currentActivity);
    }

    /**
     * The test-mode check is reached only when isSupported is false.
     */
    public static boolean isSandbox() {
        if (isSupported()) {
            return false;
        }
        return isTestMode();
    }

    /**
     * Compares two decoded constants, so the result is fixed for a given build.
     */
    public static boolean isTestMode() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * First shares shareText toward a decoded target. If ShareHelper reports failure, clipText is
     * copied to the clipboard and then offered through a share with no target.
     */
    public static void share(String json) {
        final ShareRequest shareRequest = new Gson().fromJson(json, ShareRequest.class);
        AppState.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ShareHelper.share(AppState.currentActivity, StringDecoder.decode(new byte[]{}, ""), shareRequest.shareText)) {
                    ShareHelper.copyToClipboard(AppState.currentActivity, shareRequest.clipText, StringDecoder.decode(new byte[]{}, ""));
                    ShareHelper.share(AppState.currentActivity, null, shareRequest.clipText);
                }
            }
        });
    }

    /**
     * Prefers the invite intent. When NetworkUtils returns null, it opens a URI made of a decoded
     * prefix plus the package name. Exceptions, such as no activity handling the intent, are
     * swallowed.
     */
    public static void openStorePage(String packageName) {
        try {
            Intent inviteIntent = NetworkUtils.createInviteIntent(AppState.currentActivity, packageName, false);
            if (inviteIntent != null) {
                AppState.currentActivity.startActivity(inviteIntent);
                return;
            }
            AppState.currentActivity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(StringDecoder.decode(new byte[]{}, "") + packageName)));
        } catch (Exception e) {
        }
    }

    /**
     * Builds a body from the message, the details, the device, the OS release, the package, the
     * version name and the locale, each after a decoded label. The subject is the app name plus
     * the version. It sends through a chooser when an app can handle the intent and shows a toast
     * otherwise.
     */
    public static void sendFeedbackEmail(Context context, String email, int subjectResId, String message, String details, String optionalDetails) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version keeps the subject and body buildable when the package lookup fails.
            versionName = "";
        }
        String appName = context.getString(R.string.app_name);
        String withMessage = message + "\n\n";
        // optionalDetails is added only when non-empty. details is always added, and a null value
        // becomes the text "null" through string concatenation.
        if (!TextUtils.isEmpty(optionalDetails)) {
            withMessage = withMessage + StringDecoder.decode(new byte[]{}, "") + optionalDetails;
        }
        String withDevice = withMessage + StringDecoder.decode(new byte[]{}, "") + details + StringDecoder.decode(new byte[]{}, "") + Build.MANUFACTURER + " " + Build.MODEL;
        String withRelease = withDevice + StringDecoder.decode(new byte[]{}, "") + Build.VERSION.RELEASE;
        String withPackage = withRelease + StringDecoder.decode(new byte[]{}, "") + context.getPackageName();
        String withVersion = withPackage + StringDecoder.decode(new byte[]{}, "") + versionName;
        String withLocale = withVersion + StringDecoder.decode(new byte[]{}, "") + context.getResources().getConfiguration().locale.toString();
        String body = withLocale + "\n\n";
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // Each part goes through Uri.encode, so spaces, newlines and & in the email, subject or
        // body cannot break the URI.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + Uri.encode(email) + StringDecoder.decode(new byte[]{}, "") + Uri.encode(appName + " " + versionName) + StringDecoder.decode(new byte[]{}, "") + Uri.encode(body)));
        // resolveActivity checks for a handler first, so startActivity does not throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(String text, String hint) {
        ShareHelper.copyToClipboard(AppState.currentActivity, text, hint);
    }

    public static void viewUrl(String url) {
        AppState.currentActivity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url)));
    }

    public static Boolean isInstalled(String packageName) {
        return DeviceUtils.isAppInstalled(AppState.currentActivity, packageName);
    }

    /**
     * DeviceUtils.launchApp runs on the UI thread with whatever activity is current when the
     * runnable executes.
     */
    public static void launchApp(final String packageName) {
        AppState.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.launchApp(AppState.currentActivity, packageName);
            }
        });
    }

    /**
     * Polls the stored preference up to 30 times, 100 ms apart (about 3 s), and returns the first
     * non-empty value or else an empty string. On interrupt it makes one final read and returns
     * that value as is.
     */
    public static String waitForStoredId() {
        for (int i = 0; i < 30; i++) {
            try {
                String storedId = getStoredId();
                if (!TextUtils.isEmpty(storedId)) {
                    return storedId;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return getStoredId();
            }
        }
        return "";
    }

    /**
     * Can block for about 3 s inside getAdjustId. The Adjust ID may come back empty. Returns null
     * if building the JSON throws.
     */
    public static String getDeviceInfoJson() {
        try {
            String adjustId = getAdjustId();
            String fallbackId = getFallbackId();
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, ""), adjustId);
            json.put(StringDecoder.decode(new byte[]{}, ""), fallbackId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same 30×100 ms polling as waitForStoredId, waiting for the Adjust SDK to produce an ID.
     * On interrupt it returns one direct read, which may be empty.
     */
    public static String getAdjustId() {
        for (int i = 0; i < 30; i++) {
            try {
                String adid = Adjust.getAdid();
                if (!TextUtils.isEmpty(adid)) {
                    return adid;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return Adjust.getAdid();
            }
        }
        return "";
    }

    private static String getFallbackId() {
        return getAndroidId();
    }

    /**
     * Reads Settings.Secure under a decoded key. An empty result, or any exception such as a null
     * currentActivity, yields a decoded default instead.
     */
    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(AppState.currentActivity.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Reads through App.instance rather than the current activity, so it does not depend on an
     * activity being set.
     */
    private static String getStoredId() {
        return DeviceUtils.getStringPref(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String hashString(String text) {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return hash(text.getBytes());
    }

    public static String hash(byte[] bytes) {
        return toHex(digest(bytes));
    }

    /**
     * The algorithm name is decoded. If that algorithm is unavailable, the input bytes come back
     * unchanged, so hash then hex-encodes the raw input.
     */
    private static byte[] digest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return bytes;
        }
    }

    /**
     * Each byte gives two characters, high nibble first. For example, 0xA7 becomes "a7": (b >>> 4)
     * & 15 is 10, and b & 15 is 7. The & 15 removes the sign extension of negative bytes, so the
     * index stays between 0 and 15.
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            chars[i++] = HEX_DIGITS[(b >>> 4) & 15];
            chars[i++] = HEX_DIGITS[b & 15];
        }
        return new String(chars);
    }

    // Last hex digit of the hashed Android ID, cached in preferences.
    public static String getShortDeviceId() {
        // A cached value wins, so the result stays the same even if the Android ID later changes.
        String cachedId = DeviceUtils.getStringPref(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        String hash = hashString(getAndroidId());
        if (TextUtils.isEmpty(hash)) {
            return "";
        }
        // Keeps only the last hex character. For example, a hash ending in "3f" gives "f", so
        // there are 16 possible values.
        String shortId = hash.substring(hash.length() - 1).toLowerCase();
        // Stored under the same decoded key that is read above, so later calls return early.
        DeviceUtils.setStringPref(App.instance, StringDecoder.decode(new byte[]{}, ""), shortId);
        return shortId;
    }

    /**
     * Expects JSON that maps each event name to an object. Only the value under a decoded key is
     * kept from each object, so {"buy": {<key>: "t1", "x": "y"}} becomes buy→t1.
     */
    public static void setAdjustEventTokens(String json) {
        try {
            Map<String, Map<String, String>> tokensByEvent = App.getGson().fromJson(json, new TypeToken<Map<String, Map<String, String>>>() {
            }.getType());
            if (tokensByEvent != null && !tokensByEvent.isEmpty()) {
                Map<String, String> tokenMap = new HashMap<>();
                for (Map.Entry<String, Map<String, String>> entry : tokensByEvent.entrySet()) {
                    // An inner object without the key gives null for that event. A null inner
                    // object throws, which skips the whole update.
                    tokenMap.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }
                if (!tokenMap.isEmpty()) {
                    // The SDK is called only when at least one event was read.
                    AdjustSdk.setTrackEventTokenMap(tokenMap);
                }
            }
        } catch (Exception e) {
            // Parse and SDK errors are logged with a fixed message and are otherwise ignored.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public static String getChannel() {
        return "";
    }
}
