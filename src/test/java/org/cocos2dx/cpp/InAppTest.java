/*
 * Checks in-app purchases through InAppManager2 against BillingClient: connecting, a flow the user
 * cancels, a paid flow, an item left owned and unconsumed, and ending the connection on destroy.
 * The paid flow and the owned item must each end in exactly one consume report carrying the
 * caller's token.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class InAppTest extends AppTestBase {

    @Before
    public void initStore() {
        // The status is reset to waiting so each test sees initInAppStore move it to connected.
        // idle() runs the posted setup callback that does this.
        InAppManager2.GetInstance()._connectStatus = InAppManager2.ConnectStatusType.waiting;
        JniHelperInstance.initInAppStore();
        idle();
    }

    @Test
    public void initInAppStoreConnects() {
        assertEquals(InAppManager2.ConnectStatusType.connected, InAppManager2.GetInstance()._connectStatus);
    }

    @Test
    public void unpaidPurchaseReportsUserCanceledOnce() {
        JniHelperInstance.requestPurchase("gem_10", "token-1");
        // An unpaid flow is answered with USER_CANCELED, which is reported once with the caller's
        // token.
        idle();
        assertEquals(List.of(List.of("nativePurchaseFinishedResponse", BillingResponseCode.USER_CANCELED, "token-1")),
                ShadowJniHelper.calls);
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        // This marks only the next flow as paid; launchBillingFlow clears the flag when it uses
        // it.
        BillingClient.payNextPurchase();
        JniHelperInstance.requestPurchase("gem_50", "token-2");
        idle();
        assertConsumeReported("gem_50", "token-2");
    }

    @Test
    public void itemStillOwnedIsConsumedAndReported() throws Exception {
        // An earlier run of the game paid for gem_100 and never consumed it.
        BillingClient earlier = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).build();
        earlier.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("gem_100")
                        .setProductType(BillingClient.ProductType.INAPP).build())).build(),
                (result, details) -> {
                    // The flag is set inside the callback because the flow only starts once the
                    // posted details answer runs. The paid purchase then stays in the static owned
                    // map, unconsumed.
                    BillingClient.payNextPurchase();
                    earlier.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(List.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build());
                });
        idle();

        // For a product still in owned, launchBillingFlow answers ITEM_ALREADY_OWNED, yet the
        // request must still end in a consume report.
        JniHelperInstance.requestPurchase("gem_100", "token-3");
        idle();
        assertConsumeReported("gem_100", "token-3");
    }

    private static void assertConsumeReported(String productId, String token) throws Exception {
        // There must be exactly one callback. Its purchase JSON must name the product, and its
        // signature must not be empty.
        assertEquals(1, ShadowJniHelper.calls.size());
        List<Object> call = ShadowJniHelper.calls.get(0);
        assertEquals(List.of("nativeConsumeFinishedResponse", BillingResponseCode.OK, productId, token), call.subList(0, 4));
        assertEquals(productId, new JSONObject((String) call.get(4)).getString("productId"));
        assertNotEquals("", call.get(5));
    }

    @Test
    public void destroyEndsTheConnection() throws Exception {
        Field field = InAppManager2.class.getDeclaredField("_billingClient");
        field.setAccessible(true);
        BillingClient client = (BillingClient) field.get(InAppManager2.GetInstance());
        // ready turns false only in endConnection, so this shows that destroying the activity
        // reaches it.
        assertTrue(client.isReady());

        controller.destroy();
        assertFalse(client.isReady());
    }
}
