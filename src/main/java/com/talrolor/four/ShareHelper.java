/*
 * Launches a system chooser to share text, optionally aimed at a share activity of one installed
 * package, and copies text to the clipboard. share builds a send intent either for a named package
 * via findShareIntentForPackage or for the default MIME type, starts the chooser, then resets
 * shared static state so that shareCompleted turns true 3500 ms later. Callers can poll
 * isShareCompleted, and recycle cancels the pending timer.
 */
package com.talrolor.four;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import codec.StringDecoder;

import java.util.List;

public class ShareHelper {

    /**
     * A target package equal to this value gets a newly built primary-type intent rather than a
     * copy of primaryIntent.
     */
    public static String preferredPackage = StringDecoder.decode(new byte[]{}, "");

    public static final String configL = StringDecoder.decode(new byte[]{}, "");

    private static String shareMimeType = StringDecoder.decode(new byte[]{}, "");

    private static String secondaryMimeType = StringDecoder.decode(new byte[]{}, "");

    /**
     * Returns false for a null activity or when no intent could be built, including when
     * sharePackage has no matching share activity; otherwise the chooser starts with request code
     * 10 and true is returned.
     */
    public static boolean share(Activity activity, String sharePackage, String shareText) {
        if (activity == null) {
            return false;
        }

        Intent intent;
        if (sharePackage != null) {
            intent = findShareIntentForPackage(activity, sharePackage);
        } else {
            intent = createShareIntent(activity, shareMimeType);
        }
        if (intent == null) {
            return false;
        }

        // The text goes on the base intent before it is wrapped by the chooser, so the chosen
        // target receives it.
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), shareText);
        Intent chooserIntent = Intent.createChooser(intent, activity.getText(R.string.app_name));
        activity.startActivityForResult(chooserIntent, 10);
        // The completion timer starts only after the chooser has launched, so isShareCompleted
        // turns true about 3.5 seconds after a successful share call.
        resetShareState(activity);
        return true;
    }

    private static void resetShareState(Activity activity) {
        shareCompleted = false;
        startShare();
    }

    private static Intent createShareIntent(Context context, String mimeType) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.setType(mimeType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static Intent findShareIntentForPackage(Context context, String packageName) {
        Intent shareIntent;
        Intent primaryIntent = createShareIntent(context, shareMimeType);
        List<ResolveInfo> primaryResolves = context.getPackageManager().queryIntentActivities(primaryIntent, 0);
        Intent secondaryIntent = createShareIntent(context, secondaryMimeType);
        List<ResolveInfo> secondaryResolves = context.getPackageManager().queryIntentActivities(secondaryIntent, 0);
        // The combined list is searched in order, secondary-type matches before primary ones, and
        // the first entry from packageName wins.
        secondaryResolves.addAll(primaryResolves);

        for (ResolveInfo resolveInfo : secondaryResolves) {
            ActivityInfo app = resolveInfo.activityInfo;
            if (TextUtils.equals(packageName, app.packageName)) {
                if (TextUtils.equals(packageName, preferredPackage)) {
                    shareIntent = createShareIntent(context, shareMimeType);
                } else {
                    shareIntent = new Intent(primaryIntent);
                }
                // Pins the intent to the matched activity, named by its application package and
                // activity class.
                shareIntent.setComponent(new ComponentName(app.applicationInfo.packageName, app.name));
                return shareIntent;
            }
        }
        return null;
    }

    /**
     * Shared by all share calls; it becomes true only when the delayed runnable from startShare
     * runs.
     */
    private static boolean shareCompleted = false;

    public static boolean isShareCompleted() {
        return shareCompleted;
    }

    // Marks the share as completed after a short delay
    public static void startShare() {
        // Any earlier pending timer is cancelled first, so repeated calls restart the 3500 ms
        // countdown instead of stacking.
        recycle();
        runnable = new Runnable() {
            @Override
            public void run() {
                shareCompleted = true;
            }
        };
        HANDLER.postDelayed(runnable, 3500);
    }

    private static final Handler HANDLER = new Handler();
    private static Runnable runnable;

    public static void recycle() {
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public static void copyToClipboard(Context context, String text, String hint) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        ClipData data = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, ""), text);
        // If the clipboard service is null, nothing is copied and no toast is shown; the toast
        // appears only for a non-empty hint.
        if (clipboard != null) {
            clipboard.setPrimaryClip(data);
            if (!TextUtils.isEmpty(hint)) {
                Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
