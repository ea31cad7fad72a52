// Stand-in for Google Play Billing (no registry here serves it): only what InAppManager2 calls.
// The builder is the params object itself.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    String productType;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    /**
     * Unchecked; Play Billing throws without a product type.
     */
    public QueryPurchasesParams build() {
        return this;
    }
}
