/*
 * Robolectric tests of the activity's helper calls that show toasts or start other activities,
 * checked through ShadowToast and the shadow activity's queue of started intents. The controller
 * is kept so a test can pause and resume the activity. installOtherApp registers a launcher
 * activity for another package in the shadow package manager, which makes that package count as
 * installed and launchable.
 */
package com.talrolor.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.support.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    /**
     * A component in another package that has no launcher filter until installOtherApp adds one.
     */
    private static final ComponentName OTHER_APP = new ComponentName("com.other.game", "com.other.game.Main");
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    private ShadowActivity shadowActivity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        shadowActivity = shadowOf(activity);
    }

    private void installOtherApp() {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(OTHER_APP);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(OTHER_APP, launcher);
    }

    @Test
    public void toastAndFeedbackWithoutAMailApp() {
        activity.four_toast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // With no mail app available, feedback must show a second toast and start no activity.
        activity.four_feedback("");
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowActivity.getNextStartedActivity());
    }

    @Test
    public void shareStartsAChooserAndUnityHearsOfItOnResume() {
        // The clip text must appear among the extras of the intent wrapped inside the chooser.
        activity.four_share("{\"shareText\":\"Play with me\",\"clipText\":\"https://example.com/invite\"}");

        Intent chooser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getExtras().toString().contains("https://example.com/invite"));

        // Time on the main looper is advanced before the pause and resume. After that, Unity must
        // have received a message ending in true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause().resume();
        assertTrue(Unity.messages().stream().anyMatch(message -> message.endsWith(" true")));
    }

    @Test
    public void storeLinkAndWebPage() {
        activity.four_openAppInGooglePlay();
        // The store link is the NetworkUtils market URI prefix followed by this app's package
        // name.
        assertEquals(NetworkUtils.marketUriPrefix + activity.getPackageName(), shadowActivity.getNextStartedActivity().getDataString());

        activity.four_openWebPage("https://example.com/news");
        assertEquals("https://example.com/news", shadowActivity.getNextStartedActivity().getDataString());
    }

    @Test
    public void updateAppLaunchesTheAppElseItsUrlElseItsStoreLink() {
        activity.four_updateApp("{\"packageName\":\"com.other.game\",\"url\":\"https://example.com/other\"}");
        assertEquals("https://example.com/other", shadowActivity.getNextStartedActivity().getDataString());

        activity.four_updateApp("{\"packageName\":\"com.other.game\"}");
        assertTrue(shadowActivity.getNextStartedActivity().getDataString().startsWith(NetworkUtils.marketUriPrefix + "com.other.game"));

        installOtherApp();
        activity.four_updateApp("{\"packageName\":\"com.other.game\",\"url\":\"https://example.com/other\"}");
        assertEquals(OTHER_APP, shadowActivity.getNextStartedActivity().getComponent());
    }

    @Test
    public void openAppLaunchesAnInstalledAppElseToasts() {
        // Without the launcher entry the app counts as not installed, so openApp starts nothing
        // and shows one toast.
        assertFalse(activity.four_checkAppInstalled("com.other.game"));
        activity.four_openApp("com.other.game");
        assertNull(shadowActivity.getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());

        installOtherApp();
        assertTrue(activity.four_checkAppInstalled("com.other.game"));
        activity.four_openApp("com.other.game");
        assertEquals(OTHER_APP, shadowActivity.getNextStartedActivity().getComponent());
    }
}
