/*
 * Pairs a product id with a purchase token, both initially empty.
 */
package org.cocos2dx.cpp;

public class InAppPurchaseArg {
	public String productId = "";
	public String purchaseToken = "";

	InAppPurchaseArg() {}
}
