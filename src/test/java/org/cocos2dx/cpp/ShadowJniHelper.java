/*
 * Records each call as a list of its name and arguments, so tests can compare whole call sequences
 * with List.equals. Robolectric runs each @Implementation in place of the JniHelper method with
 * the same name.
 */
package org.cocos2dx.cpp;

import com.raldatra.jnihelper.JniHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the game's C++ side: records each native callback with its arguments. */
@Implements(JniHelper.class)
public class ShadowJniHelper {
    /**
     * The list is static, so it outlives each test; AppTestBase clears it before launching.
     */
    static final List<List<Object>> calls = new ArrayList<>();

    @Implementation
    protected static void nativePurchaseFinishedResponse(int responseCode, String purchaseToken) {
        // List.of rejects null elements, so a null token throws here instead of being recorded.
        calls.add(List.of("nativePurchaseFinishedResponse", responseCode, purchaseToken));
    }

    @Implementation
    protected static void nativeConsumeFinishedResponse(int responseCode, String productId, String purchaseToken, String purchase, String signature) {
        calls.add(List.of("nativeConsumeFinishedResponse", responseCode, productId, purchaseToken, purchase, signature));
    }

    @Implementation
    protected static void nativeShowAdsResult(int result) {
        calls.add(List.of("nativeShowAdsResult", result));
    }

    @Implementation
    protected static void nativeSaveDataOk() {
        calls.add(List.of("nativeSaveDataOk"));
    }

    @Implementation
    protected static void nativeLoadDataResult(byte[] data) {
        // Arrays compare by identity, so the bytes are kept as their Arrays.toString text, such as
        // "[1, 2, 3]".
        calls.add(List.of("nativeLoadDataResult", Arrays.toString(data)));
    }

    @Implementation
    protected static void nativeStoreDataError(int errorcode) {
        calls.add(List.of("nativeStoreDataError", errorcode));
    }

    @Implementation
    protected static void nativeActionFailResult(int actionType) {
        calls.add(List.of("nativeActionFailResult", actionType));
    }

    @Implementation
    protected static void nativeOnDestroy() {
        calls.add(List.of("nativeOnDestroy"));
    }
}
