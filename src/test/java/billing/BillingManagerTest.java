/*
 * Robolectric tests of the billing path from the Unity activity through BillingManager to Unity
 * messages. The test environment has no Play Store billing service, so setup fails with
 * BILLING_UNAVAILABLE and later requests report SERVICE_DISCONNECTED. Successful results are
 * simulated by calling the static listeners directly with the OK result.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.talrolor.four.Unity;
import com.talrolor.four.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Shared OK result that lets a listener get past the failed check.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void unavailableStoreLeavesBillingUninitialisedAndTellsUnity() {
        assertFalse(activity.four_isBillingInitSuccess());
        assertTrue(Unity.messages().stream().anyMatch(message -> message.endsWith(" " + BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)));
    }

    @Test
    public void failedRequestsReportTheirResponseCode() {
        // The query JSON uses productId and productType, the BillingProduct field names.
        activity.four_queryBillingProductDetails("{\"productId\":\"vip_month\",\"productType\":\"subs\"}");
        assertTrue(Unity.last().endsWith(" " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));

        // A failed launch must send exactly one message, and that message is the response code.
        int before = Unity.messages().size();
        activity.four_launchBillingFlow("{\"productId\":\"vip_month\",\"type\":\"subs\",\"price\":\"$4.99\"}");
        assertEquals(before + 1, Unity.messages().size());
        assertTrue(Unity.last().endsWith(" " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
    }

    @Test
    public void purchaseReachesUnityWithThePackageName() throws Exception {
        // The purchase JSON holds only an order id, a product and a token. The message sent on to
        // Unity must be a three-field JSON object that carries the product, the signature and the
        // package name.
        String purchaseJson = "{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\",\"purchaseToken\":\"token-1\"}";

        BillingManager.purchasesUpdatedListener.onPurchasesUpdated(OK, Collections.singletonList(new Purchase(purchaseJson, "signature-1")));

        String message = Unity.last();
        JSONObject sent = new JSONObject(message.substring(message.indexOf('{')));
        assertEquals(3, sent.length());
        assertTrue(sent.toString().contains("gems_100"));
        assertTrue(sent.toString().contains("signature-1"));
        assertTrue(sent.toString().contains(activity.getPackageName()));
    }

    @Test
    public void pricesAreReadFromKeptDetails() throws Exception {
        String details = "{\"productId\":\"gems_100\",\"type\":\"inapp\",\"price\":\"$1.99\",\"original_price\":\"$2.99\"}";
        // Before any details arrive, the price getter gives the empty string.
        assertEquals("", activity.four_getBillingProductPrice("gems_100"));

        BillingManager.skuDetailsResponseListener.onSkuDetailsResponse(OK, Collections.singletonList(new SkuDetails(details)));

        // The details JSON reaches Unity unchanged, and both prices are then read from the cache.
        // An id that was never fetched still gives "".
        assertTrue(Unity.last().endsWith(" " + details));
        assertEquals("$1.99", activity.four_getBillingProductPrice("gems_100"));
        assertEquals("$2.99", activity.four_getBillingProductOriginalPrice("gems_100"));
        assertEquals("", activity.four_getBillingProductPrice("gems_500"));
    }
}
