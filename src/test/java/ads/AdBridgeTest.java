/*
 * Robolectric tests of the ad calls the Unity activity exposes, judged by the messages
 * Unity.messages captures and the analytics calls ShadowMobclickAgent records. Each test stores
 * the message count after activity setup in before. newMessages returns only the messages sent
 * since then, so startup messages do not change the counts.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.appsflyer.ad.AdListener;
import com.talrolor.four.ShadowMobclickAgent;
import com.talrolor.four.Unity;
import com.talrolor.four.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private UnityPlayerActivity activity;
    private int before;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        before = Unity.messages().size();
    }

    private List<String> newMessages() {
        List<String> messages = Unity.messages();
        return messages.subList(before, messages.size());
    }

    @Test
    public void rewardedVideoShowsRewardsAndCloses() {
        assertTrue(activity.four_isPreLoadVideoAdSuccess("chest"));
        int events = ShadowMobclickAgent.calls.size();

        activity.four_showVideoAd("chest");

        assertEquals(3, newMessages().size());
        for (String message : newMessages()) {
            assertTrue(message.endsWith(" chest"));
        }
        assertTrue(ShadowMobclickAgent.calls.size() > events);
    }

    @Test
    public void rewardedVideoClosedWithoutRewardSendsNoRewardMessage() {
        // The listener is read by reflection to simulate a show followed by a close with no reward
        // in between. That path must send exactly two messages.
        AdListener rewardedListener = ReflectionHelpers.getField(AdManager.getInstance(), "rewardedListener");

        rewardedListener.onAdShow("chest");
        rewardedListener.onAdClosed("chest");

        assertEquals(2, newMessages().size());
    }

    @Test
    public void interstitialSendsItsCloseMessage() {
        assertTrue(activity.four_isPreLoadIntersititialAd("level_end"));

        activity.four_showInterstitialAd("level_end");

        assertEquals(1, newMessages().size());
    }

    @Test
    public void bannerShowsAndHidesOverTheUnityView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer unityPlayer = (UnityPlayer) content.getChildAt(0);
        int children = unityPlayer.getChildCount();

        activity.four_showBannerAdView();
        assertEquals(children + 1, unityPlayer.getChildCount());

        activity.four_hideBannerAdView();
        assertEquals(children, unityPlayer.getChildCount());
    }
}
