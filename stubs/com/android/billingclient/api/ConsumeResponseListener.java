// Stand-in for Google Play Billing (no registry here serves it): only what InAppManager2 calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
