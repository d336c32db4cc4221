/*
 * Robolectric tests that build UnityPlayerActivity and check its start-up, lifecycle, network and
 * splash behaviour only through the traces it leaves. These are ShadowLog entries from the stub
 * SDKs, Unity messages read back through Unity, calls recorded in ShadowMobclickAgent.calls, and
 * the child count of mUnityPlayer, where one child is the splash. App.instance,
 * AppState.currentActivity, directorInitSuccess and ShadowMobclickAgent.calls are static fields
 * that the tests read directly.
 */
package com.talrolor.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Looks for an exact, case-sensitive match among the tag's entries; it does not check how many
     * times or in what order the message was logged.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRunsAppThenShowsUnityWithSplashUntilTenSeconds() {
        // Robolectric creates the application before the test method runs, so these two checks see
        // App's start-up work before any activity exists; "init 5 keys" holds only when App handed
        // MediationSdk.init exactly five keys.
        assertNotNull(App.instance);
        assertTrue(logged("MediationSdk", "init 5 keys"));

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // Set-up (create, start, resume) must leave this activity registered as the current one
        // and the director initialised.
        assertSame(activity, AppState.currentActivity);
        assertTrue(UnityPlayerActivity.directorInitSuccess);
        // Exactly one child right after set-up: the splash view laid over the Unity view.
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        // Each of these only has to appear somewhere in what set-up produced, and their order is
        // not checked; the Unity check accepts any message ending in " 3", whatever object and
        // method it went to.
        assertTrue(ShadowMobclickAgent.calls.stream().anyMatch(call -> call.startsWith("onPageStart ")));
        assertTrue(ShadowMobclickAgent.calls.stream().anyMatch(call -> call.endsWith(Build.MODEL)));
        assertTrue(logged("MediationSdk", "initSdk"));
        assertTrue(Unity.messages().stream().anyMatch(message -> message.endsWith(" 3")));

        // Pins the splash timing between two clock points: still one child at 9 s and none at 11
        // s, so its removal is due later than 9 s and no later than 11 s after set-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, activity.mUnityPlayer.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void lifecycleReachesUnityAndTheSdks() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // setup() has already run resume, so both SDKs must have logged onResume before any
        // explicit step below.
        assertTrue(logged("PublishSdk", "onResume"));
        assertTrue(logged("MediationSdk", "onResume"));
        // Baseline count; pause, stop and destroy must each add exactly one Unity message, checked
        // as +1, +2 and +3.
        List<String> started = Unity.messages();

        controller.pause();
        assertEquals(started.size() + 1, Unity.messages().size());
        String paused = Unity.last();
        controller.stop();
        assertEquals(started.size() + 2, Unity.messages().size());
        // The stop message must differ from the pause message, so Unity can tell the two steps
        // apart.
        assertFalse(paused.equals(Unity.last()));
        controller.destroy();
        assertEquals(started.size() + 3, Unity.messages().size());
        // SDK onPause is checked only after destroy, so it may come from pause, stop or destroy.
        assertTrue(logged("PublishSdk", "onPause"));
        assertTrue(logged("MediationSdk", "onPause"));
    }

    @Test
    public void newUserEventsGoOutOnTheFirstLaunchAndResumeOnly() {
        // First launch. Its calls are copied before the shared list is cleared, because the second
        // launch appends to the same list.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        List<String> first = new ArrayList<>(ShadowMobclickAgent.calls);
        ShadowMobclickAgent.calls.clear();
        // The second launch is paused and resumed, which gives it an extra resume that could also
        // send events.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().resume();

        // removeAll drops every call string the second launch also made, every copy of it. Of what
        // remains, exactly two calls must start with onEvent UnityPlayerActivity_, so they came
        // only from the first launch. A call made twice in the first launch and once in the second
        // is removed entirely.
        first.removeAll(ShadowMobclickAgent.calls);
        first.removeIf(call -> !call.startsWith("onEvent UnityPlayerActivity_"));
        assertEquals(2, first.size());
    }

    @Test
    public void networkChangeIsReportedToUnity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // sendBroadcast only queues delivery; idle() then lets the main looper hand the intent to
        // the activity's receiver.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last Unity message is read, so the network report must be the final message
        // sent after the broadcast.
        assertTrue(Unity.last().endsWith(" false"));
    }

    @Test
    public void hideSplashPageEndsThePageAndRemovesTheSplash() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        // Called straight from the test thread. The one-second idle runs whatever it posted, well
        // before the 9 to 11 s splash timer could remove the view.
        activity.four_hideSplashPage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(0, activity.mUnityPlayer.getChildCount());
        assertTrue(ShadowMobclickAgent.calls.stream().anyMatch(call -> call.startsWith("onPageEnd ")));
    }
}
