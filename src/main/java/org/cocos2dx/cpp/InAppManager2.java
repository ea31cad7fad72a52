/*
 * Runs in-app purchases through the Play Billing library and reports the outcomes to native code
 * through JniHelper. InAppInit connects the billing client and builds the consume listener.
 * BuyItem records the caller's token, looks up the product and launches the purchase screen. Fresh
 * purchase results, and owned items found by checkPurchase, both arrive at onPurchasesUpdated,
 * which consumes the first purchase. The consume listener then sends the product id, caller token,
 * purchase JSON and signature to native code. The shared fields _purchase and _purchaseToken carry
 * state between these asynchronous callbacks, so only one purchase should be in progress at a
 * time.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.raldatra.jnihelper.JniHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppManager2 implements PurchasesUpdatedListener{

	/**
	 * Created lazily by GetInstance; the constructor is protected, so code outside the package and
	 * subclasses must go through GetInstance.
	 */
	private static InAppManager2 _instance = null;

	private BillingClient _billingClient;
	/**
	 * Built once in InAppInit and reused for every consumeAsync call.
	 */
	private ConsumeResponseListener _consumeResListener;

	AppActivity _activity = null;

	public enum ConnectStatusType {
		waiting,
		connected,
		fail,
		disconnected
	}

	// 결재 서비스 시작 및 연결 상태
	public ConnectStatusType _connectStatus = ConnectStatusType.waiting;
	/**
	 * The purchase being consumed. onPurchasesUpdated sets it, and the consume listener reads it
	 * and clears it once consumption succeeds.
	 */
	private Purchase _purchase = null;

	/**
	 * The token handed in by BuyItem, which is what native code gets back, not the Play purchase
	 * token. An empty value means no request is waiting for an answer.
	 */
	private String _purchaseToken = "";

	public static InAppManager2 GetInstance()
	{
		if( _instance == null )
			_instance = new InAppManager2();
		return _instance;
	}

	protected InAppManager2()
	{
	}

	/**
	 * Must run before BuyItem: it sets _activity, which the client builder and launchBillingFlow
	 * need, and it starts the connection.
	 */
	public void InAppInit(AppActivity activity , String base64EncodedPublicKey, boolean debug)
	{
		_activity = activity;
		Log.d("HeroesOnline", "InAppInit");
		initInAppBillingService();
		// Created after startConnection returns; consumeAsync is only reached after a purchase
		// result arrives, so the listener exists by then.
		_consumeResListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				// On failure both fields keep their values, so they still refer to the unconsumed
				// item and nothing is sent to native code.
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
					Log.d("HeroesOnline", "onConsumeResponse success, purchaseToken:" + purchaseToken);
					// _purchase is cleared right after this, so a second callback for the same
					// consume would send nothing.
					if(_purchase != null)
					{
						Log.d("HeroesOnline", "onConsumeResponse SendConsumeResult");
						SendConsumeResult(_purchase, billingResult);
					}
					_purchase = null;
					_purchaseToken = "";
				}
				else {
					Log.d("HeroesOnline", "onConsumeResponse failure, errorCode:" + billingResult.getResponseCode() + ", purchaseToken:" + purchaseToken);
				}
			}
		};
	}

	private void SendConsumeResult(Purchase purchase, BillingResult billingResult)
	{
		Log.d("HeroesOnline","SendConsumeResult begin");
		try {
			Log.d("HeroesOnline","SendConsumeResult try");
			if(purchase != null)
			{
				Log.d("HeroesOnline","SendConsumeResult if");
				// productId is read from the purchase's original JSON; if the key is missing,
				// getString throws JSONException, which is caught below, and native code then gets
				// no reply.
				JSONObject json = new JSONObject(purchase.getOriginalJson());
				Log.d("HeroesOnline", "SendConsumeResult, responseCode:" + billingResult.getResponseCode());
				Log.d("HeroesOnline", "SendConsumeResult, productId:" + json.getString("productId"));
				Log.d("HeroesOnline", "SendConsumeResult, purchaseData:" + json);
				Log.d("HeroesOnline", "SendConsumeResult, originalJson:" + purchase.getOriginalJson());
				Log.d("HeroesOnline", "SendConsumeResult, signature:" + purchase.getSignature());

				// Passes _purchaseToken from BuyItem so native code can match this reply to its
				// request; the response code comes from the consume result.
				JniHelper.handleConsumeFinishedResponse(billingResult.getResponseCode(), json.getString("productId"), _purchaseToken, purchase.getOriginalJson(), purchase.getSignature());
			}
			else
			{
				JniHelper.handleConsumeFinishedResponse(BillingClient.BillingResponseCode.ERROR, "", "", "", "");
				Log.d("HeroesOnline","SendConsumeResult else");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void initInAppBillingService()
	{
		// The library requires enablePendingPurchases before build; registering this object routes
		// purchase results to onPurchasesUpdated.
		_billingClient = BillingClient.newBuilder(_activity)
				.enablePendingPurchases()
				.setListener(this)  // PurchasesUpdatedListener 등록
			    .build();

		// Asynchronous: _connectStatus stays waiting until one of these callbacks runs, and a
		// later disconnect only changes the status.
		_billingClient.startConnection(new BillingClientStateListener() {

			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					_connectStatus = ConnectStatusType.connected;
					Log.d("HeroesOnline", "onBillingSetupFinished success");
				} else {
					_connectStatus = ConnectStatusType.fail;
					Log.d("HeroesOnline", "onBillingSetupFinished failure, error:" + billingResult.getResponseCode());
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				_connectStatus = ConnectStatusType.disconnected;
				Log.d("HeroesOnline", "onBillingServiceDisconnected");
			}
		});
	}

	public void BuyItem(final String skuId, String purchaseToken) {
		// Stored before the async lookup so that any later callback, success or failure, can reply
		// with it; a new call overwrites an earlier token.
		_purchaseToken = purchaseToken;
		Log.d("HeroesOnline","google buyItem, skuId: " + skuId + ", purchaseToken:" + purchaseToken);
		List<QueryProductDetailsParams.Product> products = new ArrayList<>();
		products.add(
				QueryProductDetailsParams.Product.newBuilder()
						.setProductId(skuId)
						.setProductType(BillingClient.ProductType.INAPP)
						.build()
		);
		QueryProductDetailsParams queryProductDetailsParams =
				QueryProductDetailsParams.newBuilder()
						.setProductList(products)
						.build();

		_billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
				// Only entries whose id matches skuId go into the flow parameters.
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
					List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
					for (ProductDetails product : list) {
						if (product.getProductId().equals(skuId)) {
							productDetailsParamsList.add(
									BillingFlowParams.ProductDetailsParams.newBuilder()
											.setProductDetails(product)
											.build()
							);
						}
					}

					BillingFlowParams flowParams = BillingFlowParams.newBuilder()
							.setProductDetailsParamsList(productDetailsParamsList)
							.build();

					// OK means the purchase screen opened, and the outcome arrives later in
					// onPurchasesUpdated. ITEM_ALREADY_OWNED means an earlier purchase was never
					// consumed, so the owned item is fetched and consumed instead. Any other code
					// is reported immediately with the caller's token.
					BillingResult launchResult = _billingClient.launchBillingFlow(_activity, flowParams);
					if (launchResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
						checkPurchase();
					} else if(launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
						JniHelper.handlePurchaseFinishedResponse(launchResult.getResponseCode(), _purchaseToken);
					}
				}
				else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && list != null) {
					// Same recovery when the lookup itself reports the item as already owned.
					checkPurchase();
				}
			}
		});
	}

	private void checkPurchase(){
		// Returns silently when there is no ready connection, so native code gets no reply in that
		// case.
		if(_billingClient == null || !_billingClient.isReady())
			return;

		_billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
				new PurchasesResponseListener() {
					@Override public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
						// Owned purchases take the same path as fresh ones, so they are consumed
						// and reported the same way.
						onPurchasesUpdated(billingResult, purchases);
					}
				}
		);
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// With an empty list nothing is consumed or reported.
		if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

			// 첫 번째 구매만 소비
			for (Purchase purchase : purchases) {
				ConsumeParams consumeParams =
						ConsumeParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();

				// Saved so the consume listener can report this purchase; the break below limits
				// each callback to its first purchase.
				_purchase = purchase;
				_billingClient.consumeAsync(consumeParams, _consumeResListener);
				Log.d("HeroesOnline", "onPurchasesUpdated success, purchaseToken:" + purchase.getPurchaseToken());
				break;
			}

		} else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
			// An empty token means no BuyItem request is waiting, so the cancel is dropped. For
			// example, with token "abc", native code gets USER_CANCELED with "abc" and the token
			// is cleared, so a repeated cancel returns here.
			if(_purchaseToken.length() < 1)
				return;

			JniHelper.handlePurchaseFinishedResponse(billingResult.getResponseCode(), _purchaseToken);
			_purchaseToken = "";
			Log.d("HeroesOnline", "onPurchasesUpdated, cancaled:" + billingResult.getResponseCode());
		} else {
			// Other codes are reported even when the token is empty, using whatever value it
			// currently holds.
			JniHelper.handlePurchaseFinishedResponse(billingResult.getResponseCode(), _purchaseToken);
			_purchaseToken = "";
			Log.d("HeroesOnline", "onPurchasesUpdated, failed:" + billingResult.getResponseCode());
		}
	}

	public void onDestroy()
	{
		// Does nothing if InAppInit never ran; _connectStatus is not updated here.
		if(_billingClient != null)
			_billingClient.endConnection();
	}

} // 끝
