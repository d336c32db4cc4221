/*
 * Static wrapper around the Play Billing client that sends every outcome to one ResultCallback.
 * start must run first: it stores the activity and callback, builds the client with the purchase
 * listener, and on a successful connection queries INAPP and SUBS purchase history.
 * setProductDetails caches product details by product id, so the price getters can answer at once.
 * launchBillingFlow rebuilds SkuDetails from the JSON the caller got through onProductDetails.
 * Every response passes through failed, which reports any non-OK code to the callback and stops
 * further handling.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {
    private static final String TAG = "BillingManager";
    /**
     * Filled only by skuDetailsResponseListener, so the price getters return "" for a product
     * until its details have arrived.
     */
    private static final Map<String, SkuDetails> productDetails = new HashMap<>();
    private static Activity activity;
    private static ResultCallback callback;
    private static BillingClient billingClient;
    private static boolean initSuccess = false;
    private static String uid;

    /**
     * Receives the results of launchBillingFlow. Each purchase goes to the callback as original
     * JSON plus signature, then onFinished marks the end of the batch. A non-OK result skips both,
     * so onFinished never follows a reported error code.
     */
    static final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (failed(billingResult)) {
                return;
            }
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    callback.onPurchase(purchase.getOriginalJson(), purchase.getSignature());
                }
            }
            callback.onFinished();
        }
    };

    /**
     * Passed to both history queries in queryPurchaseHistory, so one query normally gives two
     * separate batches, each ending in its own onFinished.
     */
    static final PurchaseHistoryResponseListener purchaseHistoryResponseListener = new PurchaseHistoryResponseListener() {
        @Override
        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
            if (failed(billingResult)) {
                return;
            }
            if (records != null) {
                for (PurchaseHistoryRecord record : records) {
                    callback.onPurchase(record.getOriginalJson(), record.getSignature());
                }
            }
            callback.onFinished();
        }
    };

    /**
     * Caches each returned SkuDetails by its SKU before handing its JSON to the callback. Unlike
     * the other listeners it sends no onFinished.
     */
    static final SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            if (failed(billingResult)) {
                return;
            }
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    productDetails.put(skuDetails.getSku(), skuDetails);
                    callback.onProductDetails(skuDetails.getOriginalJson());
                }
            }
        }
    };

    /**
     * Returns true for any non-OK code after reporting it through onResponseCode, so callers only
     * need to return early. The callback must already have been set by start.
     */
    private static boolean failed(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            return false;
        }
        callback.onResponseCode(billingResult.getResponseCode());
        return true;
    }

    public static void start(Activity activity, ResultCallback callback) {
        BillingManager.activity = activity;
        BillingManager.callback = callback;
        // The purchases listener is fixed when the client is built, so purchases from any later
        // launchBillingFlow arrive through purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // History is queried only once setup returns OK. A failed setup leaves initSuccess
                // false and only reports the code.
                if (!failed(billingResult)) {
                    initSuccess = true;
                    queryPurchaseHistory();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect, initSuccess goes back to false; it is the only state touched
                // here.
                initSuccess = false;
            }
        });
    }

    public static void setUid(String id) {
        uid = id;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Requests details for a single product. The result arrives asynchronously in
     * skuDetailsResponseListener, so the price getters see the product only after that callback
     * runs. productType goes straight to setType, so it must be a SkuType value such as inapp or
     * subs.
     */
    public static void setProductDetails(String productId, String productType) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(productType)
                .build();
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }

    /**
     * An id whose details were never fetched misses the cache and gives "" rather than null.
     * getProductOriginalPrice behaves the same way.
     */
    public static String getProductPrice(String productId) {
        SkuDetails skuDetails = productDetails.get(productId);
        return skuDetails == null ? "" : skuDetails.getPrice();
    }

    public static String getProductOriginalPrice(String productId) {
        SkuDetails skuDetails = productDetails.get(productId);
        return skuDetails == null ? "" : skuDetails.getOriginalPrice();
    }

    public static void queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, purchaseHistoryResponseListener);
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, purchaseHistoryResponseListener);
    }

    /**
     * The JSON must be a SkuDetails original JSON, as sent through onProductDetails. Malformed
     * JSON is only logged and no flow starts. The stored uid is attached as the account id, so
     * setUid has to run before a purchase for the id to be set.
     */
    public static void launchBillingFlow(String productDetailsJson) {
        try {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(new SkuDetails(productDetailsJson))
                    .setObfuscatedAccountId(uid)
                    .build();
            // A non-OK launch result is reported through the callback. Purchases from a successful
            // launch arrive later through purchasesUpdatedListener.
            failed(billingClient.launchBillingFlow(activity, params));
        } catch (JSONException e) {
            Log.e(TAG, "launchBillingFlow: " + e.getMessage());
        }
    }

    /**
     * Queries history again on every resume, so owned purchases reach the callback again each time
     * the activity returns.
     */
    public static void onResume(Activity activity) {
        queryPurchaseHistory();
    }

    public static void onDestroy(Activity activity) {
        // Once the connection is ended this client cannot be reused, so start must run again
        // before further billing calls.
        billingClient.endConnection();
    }
}
