/*
 * Starts or stops vibration through the system Vibrator service, which is looked up from the given
 * activity. The vibration call is chosen by Android version.
 */
package app.support;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {

    public static void vibrate(Activity activity, long durationMs, int intensity) {

        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
            // From API 26, a one-shot VibrationEffect carries the intensity as its amplitude.
            // Older versions vibrate for the duration only and ignore the intensity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(durationMs, intensity);

                if (vibrator != null)
                    vibrator.vibrate(vibrationEffect);

            } else {
                if (vibrator != null)
                    vibrator.vibrate(durationMs);
            }
        } catch (Exception ignored) {

        }
    }

    public static void cancelVibration(Activity activity) {
        // No try block here, so a null activity throws.
        Vibrator vibrator = (Vibrator) activity.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        if (vibrator != null)
            vibrator.cancel();
    }
}
