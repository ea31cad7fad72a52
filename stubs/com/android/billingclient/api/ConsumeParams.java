// Stand-in for Google Play Billing (no registry here serves it): only what InAppManager2 calls.
// The builder is the params object itself.
package com.android.billingclient.api;

public class ConsumeParams {
    String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * Unchecked; Play Billing throws without a purchase token.
     */
    public ConsumeParams build() {
        return this;
    }
}
