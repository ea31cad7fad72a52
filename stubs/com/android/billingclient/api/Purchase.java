// Stand-in for Google Play Billing (no registry here serves it): only what InAppManager2 calls.
// The store has no signing key here: the signature is the SHA-256 digest of the original JSON,
// in Base64.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    Purchase(String productId, String purchaseToken) {
        this.purchaseToken = purchaseToken;
        try {
            originalJson = new JSONObject()
                    .put("productId", productId)
                    .put("purchaseToken", purchaseToken)
                    .put("purchaseTime", System.currentTimeMillis())
                    .toString();
            // Play signs with RSA, so a check against the app's public key fails here.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(originalJson.getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(digest);
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
