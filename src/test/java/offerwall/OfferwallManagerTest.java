/*
 * Robolectric tests of the offerwall entry points on UnityPlayerActivity, judged by what the
 * IronSource and Tapjoy stubs log. Before four_sendUID neither SDK is initialised; four_sendUID
 * initialises both with the player id. setUp builds a fresh activity for each test.
 */
package offerwall;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talrolor.four.UnityPlayerActivity;
import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfferwallManagerTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void nothingOpensBeforeTheUidArrives() {
        activity.four_openIronsource();
        activity.four_openTayjor();

        // Each stub logs only when set up (IronSource in init, Tapjoy in connect), so empty logs
        // mean both open calls returned without initialising either SDK.
        assertTrue(ShadowLog.getLogsForTag("IronSource").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Tapjoy").isEmpty());
    }

    @Test
    public void sendUidSetsBothOfferwallsUpAndOpeningReachesTheLoadingDialog() {
        activity.four_sendUID("player-42");

        // IronSource logs "init <key> user <id>", so this suffix shows the id was set before init.
        // The Tapjoy line prints the flags Hashtable, whose text ends "=player-42}" only when the
        // id is the entry printed last.
        assertTrue(ShadowLog.getLogsForTag("IronSource").get(0).msg.endsWith(" user player-42"));
        assertTrue(ShadowLog.getLogsForTag("Tapjoy").get(0).msg.endsWith("=player-42}"));
        assertTrue(Tapjoy.isConnected());

        assertThrows(IllegalArgumentException.class, () -> activity.four_openIronsource());
        assertThrows(IllegalArgumentException.class, () -> activity.four_openTayjor());
    }
}
