// Stand-in for Google Play Billing's client (no registry here serves it): only what InAppManager2
// calls. It plays the store's part from what it is given and answers through the listeners on the
// main looper, as the real client does. The user does not pay: a purchase flow ends in
// USER_CANCELED unless a test's own call to payNextPurchase() makes the next one paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The player's account at the store: paid purchases not yet consumed, by product id. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean nextPurchasePaid = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready = false;

    /** For tests only: the user pays in the next purchase flow. */
    public static void payNextPurchase() {
        nextPurchasePaid = true;
    }

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    /**
     * Ignored in this stub; the real builder turns on support for pending purchases.
     */
    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every requested id gets details here, whereas the real client returns only products set
        // up for the app in the Play Console.
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (owned.containsKey(productId)) {
            return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        if (!nextPurchasePaid) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            nextPurchasePaid = false;
            Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
            owned.put(productId, purchase);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), List.of(purchase)));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>(owned.values());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = owned.values().removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        BillingResult result = new BillingResult(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }
}
