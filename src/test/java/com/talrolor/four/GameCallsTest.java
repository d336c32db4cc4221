/*
 * Robolectric tests of the activity's query and reporting calls: device and app values, the
 * channel string, identifiers, stored player values, analytics sent to the MobclickAgent and
 * Adjust shadows, and string encryption. Each test gets a fresh activity. Static state such as
 * App.UID and the shadows' recorded lists is read directly.
 */
package com.talrolor.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void deviceAndAppInformation() {
        // The expected values are fixed by the test build and the Robolectric default locale
        // en_US.
        assertEquals("Four", activity.four_getAppName());
        assertEquals(4, activity.four_ver_code());
        assertEquals(Build.VERSION.SDK_INT, activity.four_sdk_int());
        assertEquals(Build.MODEL, activity.four_dev_model());
        assertEquals("en_US", activity.four_lang());
        assertEquals("US", activity.four_getCountry());
        assertEquals(3, activity.four_buildType());
        assertFalse(activity.four_debug());
        assertFalse(activity.four_isRoot());
    }

    @Test
    public void channelTellsWhetherThePlayStoreInstalledTheApp() {
        // The channel string is read before and after the installer is set to the Play Store
        // package. The store value must start with the sideloaded value and be longer.
        String sideloaded = activity.four_pg();

        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        String fromStore = activity.four_pg();

        assertTrue(fromStore.startsWith(sideloaded));
        assertTrue(fromStore.length() > sideloaded.length());
    }

    @Test
    public void deviceIdentifiers() throws Exception {
        // Identifiers must stay the same across calls. four_cfc must be a single lowercase hex
        // character, four_ids a JSON object with two fields, and four_idfa empty.
        String umid = activity.four_umid();
        assertFalse(umid.isEmpty());
        assertEquals(umid, activity.four_umid());

        String cfc = activity.four_cfc();
        assertTrue(cfc.matches("[0-9a-f]"));
        assertEquals(cfc, activity.four_cfc());

        assertEquals(2, new JSONObject(activity.four_ids()).length());
        assertFalse(activity.four_aid().isEmpty());
        assertEquals("", activity.four_idfa());
    }

    @Test
    public void storedValues() {
        assertEquals("", activity.four_getFirebaseToken());

        // UID and invite code are written to App's static fields. After UID is cleared, setting up
        // a new activity restores it, so the value must also be stored outside the static field.
        activity.four_sendUID("player-7");
        activity.four_onProfileSignIn("invite-9");
        assertEquals("player-7", App.UID);
        assertEquals("invite-9", App.INVITE_CODE);
        App.UID = "";
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals("player-7", App.UID);

        // The same error tag reported twice reaches MobclickAgent only once, while a different tag
        // still gets through.
        activity.four_reportError("crash-tag");
        activity.four_reportError("crash-tag");
        activity.four_reportError("other-tag");
        assertEquals(1, Collections.frequency(ShadowMobclickAgent.calls, "reportError crash-tag"));
        assertTrue(ShadowMobclickAgent.calls.contains("reportError other-tag"));
    }

    @Test
    public void analyticsEventsReachTheSdks() {
        // Each call form must map to one MobclickAgent call, recorded in ShadowMobclickAgent's
        // string format.
        activity.four_onEvent("open");
        activity.four_onEventParam("level", "3");
        activity.four_onEvent("shop", Collections.singletonMap("item", "sword"));
        activity.four_onEventValue("coins", 50);

        assertTrue(ShadowMobclickAgent.calls.contains("onEvent open"));
        assertTrue(ShadowMobclickAgent.calls.contains("onEvent level 3"));
        assertTrue(ShadowMobclickAgent.calls.contains("onEvent shop {item=sword}"));
        assertTrue(ShadowMobclickAgent.calls.contains("onEventValue coins 50"));

        // The token map is keyed by event key and then by an inner key. Only the mapped key sends
        // its token to Adjust, and an unmapped key sends nothing.
        activity.four_setTrackEventTokenMap("{\"levelUp\":{\"AppHelper_400\":\"abc123\"}}");
        activity.four_trackEventByEventKey("levelUp");
        activity.four_trackEventByEventKey("unmapped");
        assertEquals(Collections.singletonList("abc123"), ShadowAdjust.trackedTokens);
    }

    @Test
    public void encryptedStringsDecryptBackAndForeignDataGivesEmpty() {
        // Encrypting the same input twice must give different results. Decrypting with a different
        // key gives "", while an empty key still round-trips. A Base64 string not produced by this
        // encryption also decrypts to "".
        String encrypted = activity.four_encryptedString("save", "gold=120", "k3y");

        assertNotEquals("gold=120", encrypted);
        assertNotEquals(encrypted, activity.four_encryptedString("save", "gold=120", "k3y"));
        assertEquals("gold=120", activity.four_decryptedString("save", encrypted, "k3y"));
        assertEquals("", activity.four_decryptedString("save", encrypted, "k4y"));
        assertEquals("gold=120", activity.four_decryptedString("save", activity.four_encryptedString("save", "gold=120", ""), ""));
        assertEquals("", activity.four_decryptedString("save", "bm90IGVuY3J5cHRlZCBieSB0aGlzIGFwcA==", ""));
    }
}
