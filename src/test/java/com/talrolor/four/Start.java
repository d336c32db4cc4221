/*
 * Launches UnityPlayerActivity under Robolectric and prints, instead of asserting, whether the
 * Unity view holds any child (the splash overlay) right after set-up and again after the simulated
 * clock moves on.
 */
package com.talrolor.four;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("Splash overlay on the Unity view: " + (activity.mUnityPlayer.getChildCount() > 0));
        // idleFor moves the main looper's clock forward and runs every task posted with a delay up
        // to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        System.out.println("Splash overlay after 10 s: " + (activity.mUnityPlayer.getChildCount() > 0));
    }
}
