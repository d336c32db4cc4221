package app.support;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {

    public static void vibrate(Activity activity, long duration_ms, int intensity) {

        try {
            Vibrator v = (Vibrator) activity.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(duration_ms, intensity);

                if (v != null)
                    v.vibrate(vibrationEffect);

            } else {
                if (v != null)
                    v.vibrate(duration_ms);
            }
        } catch (Exception ignored) {

        }
    }

    public static void cancelVibration(Activity activity) {
        Vibrator v = (Vibrator) activity.getSystemService(codec.StringDecoder.decode(new byte[]{}, ""));
        if (v != null)
            v.cancel();
    }
}
