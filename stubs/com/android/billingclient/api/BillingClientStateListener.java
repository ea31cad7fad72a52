// Stand-in for Google Play Billing (no registry here serves it): only what InAppManager2 calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
