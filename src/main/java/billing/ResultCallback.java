/*
 * Receives every BillingManager outcome: error codes, product detail JSON, purchase JSON with its
 * signature, and end-of-batch notices.
 */
package billing;

public interface ResultCallback {

    void onResponseCode(int responseCode);

    void onProductDetails(String productDetails);

    void onPurchase(String purchaseJson, String signature);

    void onFinished();
}
