/*
 * Checks connectivity and builds an intent whose URI is marketUriPrefix followed by a
 * package-based path, tagged with this app's package name and an invite code. createInviteIntent
 * optionally calls isNetworkAvailable first, then asks the PackageManager which activities can
 * handle the URI and pins the intent to the one from marketPackage when present. The class also
 * prepares a shared MessageDigest at load time.
 */
package app.support;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talrolor.four.App;

import codec.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetworkUtils {
    public static String marketUriPrefix = StringDecoder.decode(new byte[]{}, "");
    private static String marketPackage = StringDecoder.decode(new byte[]{}, "");
    private static final String emptyValue = StringDecoder.decode(new byte[]{}, "");

    protected static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    /**
     * Created once in the static block; it stays null if the algorithm named by the decoded string
     * is unavailable.
     */
    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getSystemService can return null, which is treated as no network.
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // No active network, or one reported unavailable, means offline without checking any
            // other network.
            if (activeNetworkInfo == null) {
                return false;
            }
            if (!activeNetworkInfo.isAvailable()) {
                return false;
            }
            // From API 21 any non-VPN network in the CONNECTED state counts, so a device whose
            // only connection is a VPN reports false; older versions accept any connected entry
            // from getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if ((networkInfo != null) && (networkInfo.getType() != ConnectivityManager.TYPE_VPN) && (networkInfo.getState().equals(NetworkInfo.State.CONNECTED))) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (NetworkInfo networkInfo : allNetworkInfo) {
                        if (networkInfo.isConnected()) {
                            return true;
                        }
                    }
                }else{
                    return false;
                }
            }
        }

        return false;
    }

    public static Intent createInviteIntent(Context context, String packageName, boolean requireNetwork) {
        // Null is returned only here, when a network is required and none is found; every other
        // path returns an intent.
        if (requireNetwork && !isNetworkAvailable(context)) {
            return null;
        }
        String pkgName = context.getPackageName();
        // Drops the first four characters, then dots become underscores: com.example.game becomes
        // example.game, then example_game. Names of four characters or fewer are used whole.
        if (pkgName.length() > 4) {
            pkgName = pkgName.substring(4);
        }
        String pkgNamePrepared = pkgName.replace('.', '_');

        String marketUrl;
        // A different, non-empty target package gets the prepared name and, if App.INVITE_CODE is
        // set, the invite code appended with decoded separators; otherwise the URI points at this
        // app's own package.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.equals(packageName, context.getPackageName())) {
            marketUrl = packageName + StringDecoder.decode(new byte[]{}, "") + pkgNamePrepared;
            String inviteCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(inviteCode))
                marketUrl = marketUrl + StringDecoder.decode(new byte[]{}, "") + inviteCode;
        } else {
            marketUrl = context.getPackageName();
        }

        Intent customIntent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(marketUriPrefix + marketUrl));
        customIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        final PackageManager pm = context.getPackageManager();
        // If an activity from marketPackage can handle the URI, the intent is pinned to it;
        // otherwise it is returned unpinned and the system picks the handler.
        for (final ResolveInfo app : pm.queryIntentActivities(customIntent, 0)) {
            if (TextUtils.equals(app.activityInfo.applicationInfo.packageName, marketPackage)) {
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                customIntent.setComponent(name);
                return customIntent;
            }
        }
        return customIntent;

    }
}
