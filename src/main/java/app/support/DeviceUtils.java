/*
 * Static helpers for an Android app: default SharedPreferences access, dp-to-pixel conversion,
 * space normalization, network and proxy inspection, a reflection step, and launching other
 * installed apps. The preference methods share one cached SharedPreferences instance, filled from
 * the first non-null Context they receive and reused after that. Most checks compare system values
 * against strings returned at run time by codec.StringDecoder.decode.
 */
package app.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Properties;

public class DeviceUtils {


    /**
     * Filled once and never reset, so every later call uses this same store whichever Context it
     * is given.
     */
    private static SharedPreferences prefs;

    public static void setIntPref(Context context, String key, int value) {
        // A null context makes every setter a no-op.
        if (context == null) return;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously on the calling thread.
        prefs.edit().putInt(key, value).commit();
    }

    public static void setStringPref(Context context, String key, String value) {
        if (context == null) return;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(key, value).commit();
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        if (context == null) return;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static int getIntPref(Context context, String key, int defValue) {
        // defValue comes back both for a null context and for a key that is absent.
        if (context == null) return defValue;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, defValue);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        if (context == null) return defValue;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * defValue must be non-null, because it is unboxed to a primitive boolean for getBoolean.
     */
    public static Boolean getBooleanPref(Context context, String key, Boolean defValue) {
        if (context == null) return defValue;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel. For example, 10 dp at density 2.75 gives
        // 27.5, which rounds to 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    public static String normalizeSpaces(String content) {

        // Null or empty input yields an empty string, never null.
        if (TextUtils.isEmpty(content))
            return "";

        // replaceAll treats the decoded string as a regular expression and replaces each match
        // with one space before the ends are trimmed.
        return content.replaceAll(codec.StringDecoder.decode(new byte[]{}, ""), " ").trim();
    }

    /**
     * A null context or a missing ConnectivityManager gives an empty string. Otherwise the active
     * network's type picks the label, and mobile networks use their cleaned extra info when it has
     * any.
     */
    public static String getNetworkName(Context context) {

        if (context == null)
            return "";

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));

        if (cm == null)
            return "";

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return codec.StringDecoder.decode(new byte[]{}, "");

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String name = activeNetworkInfo.getExtraInfo();

                // Extra info that is blank after trimming becomes empty and takes the fixed mobile
                // label below.
                if (name != null) name = normalizeSpaces(name);

                if (TextUtils.isEmpty(name))
                    return codec.StringDecoder.decode(new byte[]{}, "");
                else
                    return name;
            } else {
                return codec.StringDecoder.decode(new byte[]{}, "");
            }
        } else {
            return codec.StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Any one of the four properties being set makes this true, whatever its value; an empty
     * string still counts as set.
     */
    public static boolean isProxy() {
        boolean result = false;

        Properties props = System.getProperties();
        String proxyPort = props.getProperty(codec.StringDecoder.decode(new byte[]{}, ""));
        String proxyName = props.getProperty(codec.StringDecoder.decode(new byte[]{}, ""));
        String httpProxyPort = props.getProperty(codec.StringDecoder.decode(new byte[]{}, ""));
        String httpProxyName = props.getProperty(codec.StringDecoder.decode(new byte[]{}, ""));

        if ((proxyPort != null) || (proxyName != null)
                || (httpProxyPort != null) || (httpProxyName != null)) {
            result = true;
        }

        return result;
    }

    /**
     * Returns true at the first interface whose name contains either of two decoded substrings or
     * equals a third.
     */
    public static boolean hasSuspiciousInterface() {
        try {

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                String name = interfaces.nextElement().getName();
                // A null name is treated as empty, so it matches only if a decoded pattern is
                // itself empty.
                if (name == null) name = "";

                if (name.contains(codec.StringDecoder.decode(new byte[]{}, "")) ||
                        name.equals(codec.StringDecoder.decode(new byte[]{}, "")) ||
                        name.contains(codec.StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }

            }
            // Reached only after every interface has been checked without a match.
            return false;
        } catch (Exception e) {
            // Any exception during enumeration is logged and treated as no match.
            Log.e(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, ""));

        }

        return false;
    }

    // Opens a constructor, then sets a boolean field on the instance returned by a static accessor.
    public static void setReflectionAccess() {
        // Each step has its own try block, so a failure in the first does not stop the second.
        try {
            Class.forName(codec.StringDecoder.decode(new byte[]{}, ""))
                    .getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Class<?> clazz = Class.forName(codec.StringDecoder.decode(new byte[]{}, ""));
            Method method = clazz.getDeclaredMethod(codec.StringDecoder.decode(new byte[]{}, ""));
            method.setAccessible(true);
            // invoke(null) requires the looked-up method to be static. A missing class, method or
            // field, or a field that is not boolean, ends this block with a printed stack trace.
            Object instance = method.invoke(null);
            Field field = clazz.getDeclaredField(codec.StringDecoder.decode(new byte[]{}, ""));
            field.setAccessible(true);
            field.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void launchApp(Context context, String packageName) {
        try {

            // The launch intent is resolved before any check on packageName, so only packages with
            // a launcher intent reach the override below.
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                // For one specific package, the launcher's target component is replaced with a
                // fixed class before starting.
                if (packageName.equals(codec.StringDecoder.decode(new byte[]{}, ""))) {

                    launchIntentForPackage.setComponent(new ComponentName(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, "")));
                }
                context.startActivity(launchIntentForPackage);
            } else {

                // A null launch intent means the package is absent or has no launcher activity, so
                // a short toast is shown instead of starting anything.
                Toast.makeText(context, codec.StringDecoder.decode(new byte[]{50, 95, 13, 71, 65, 85, 22, 71, 68, 80, 14, 81, 21, 23, 10, 91, 21, 20, 3, 79, 13, 71, 21}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

            // Any exception while resolving or starting the activity shows a different short
            // toast.
            Toast.makeText(context, codec.StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installed here means having a launcher intent, so an app without a launcher activity counts
     * as not installed. Any exception also gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
