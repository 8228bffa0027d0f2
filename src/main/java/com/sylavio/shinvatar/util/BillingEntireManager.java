/*
 * Wraps the Play Billing client for one-time in-app items and copies what it learns into the
 * static lists in InAppConstent. The constructor builds the client with this object as its
 * purchase listener and starts the connection. Once setup succeeds, it asks for details of a fixed
 * set of product ids, caches them, and re-handles any items already owned. purchase() only works
 * after that asynchronous detail query has filled the cache. Purchase results arrive in
 * onPurchasesUpdated, which consumes and records each item before notifying the listener.
 * setPurchaseResultListener must be called before any purchase or history callback arrives,
 * because those callbacks call the listener directly.
 */
package com.sylavio.shinvatar.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.db.data.InAppData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BillingEntireManager implements PurchasesUpdatedListener {
	
	/**
	 * Created in the constructor; every query, purchase and consume call goes through this client.
	 */
	private BillingClient mBillingClient;
	private PurchaseResultListener purchaseResultListener;
	Context ctx;
	/**
	 * Stays null until the detail query succeeds; purchase() does nothing while it is null.
	 */
	private List<SkuDetails> mSkuDetailsList_item; 
	private ConsumeResponseListener mConsumeListener;
	
	public void setPurchaseResultListener(PurchaseResultListener purchaseResultListener) {
		this.purchaseResultListener = purchaseResultListener;
	}
	
	/**
	 * onPurchaseResult receives one of the InAppConstent PURCHASE_RESULT_VALUE codes;
	 * onRestorePurchase receives whether any history record came back.
	 */
	public interface PurchaseResultListener {
		public void onPurchaseResult(int result);
		public void onRestorePurchase(boolean hasPurchaseData);
	}
	
	/**
	 * The result arrives later on the billing callback, not on return, and needs a ready
	 * connection. On a non-OK code or null records the listener is not called at all. The try
	 * block only covers issuing the query, not the callback that runs afterwards.
	 */
	public void getPurchaseHistoryList() {
		/*
		 * BillingResult 클래스는 이 응답으로 제공되는 성공 및 오류 코드를 나열합니다.
		 * 응답 코드가 OK이고 구매 기록이 있으면 각 기록을 구매 목록에 추가하고
		 * purchaseResultListener.onRestorePurchase 로 결과를 전달합니다.
		 * */
		
		try {
			//비동기 메서드
			mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener(){
				@Override
				public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecords != null) {
						boolean hasHistoryData = false;
						for (PurchaseHistoryRecord record : purchaseHistoryRecords) {
							InAppData tempData = new InAppData();
							tempData.setInapp_id(record.getSku());
							// Purchase time is epoch milliseconds written as a decimal string.
							tempData.setInapp_date(String.valueOf(record.getPurchaseTime()));
							InAppConstent.addPaidInAppItem(tempData);
							hasHistoryData = true;
						}
						purchaseResultListener.onRestorePurchase(hasHistoryData);
					}
				}
			});
		} catch (Exception e) {
			Log.d("dev", e.toString());
		}
	}
	
	/**
	 * The builder needs enablePendingPurchases before build; setListener(this) routes every
	 * purchase result to onPurchasesUpdated.
	 */
	public BillingEntireManager(Context ctx) {
		this.ctx = ctx;
		mBillingClient = BillingClient.newBuilder(ctx)
		.setListener(this)
		.enablePendingPurchases().build();
		
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Only on a successful setup: the detail query starts and owned purchases are
				// fetched synchronously from the client. Each one in the PURCHASED state is
				// handled again, so an item left unconsumed gets consumed and recorded at startup.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					getSkuDetailList();
					Purchase.PurchasesResult queryResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
					List<Purchase> queryPurchases = queryResult.getPurchasesList();
					for (int i = 0; i < queryPurchases.size(); i++) {
						if (queryPurchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
							handlePurchase(queryPurchases.get(i));
						}
					}
				}
			}
			// No reconnection is attempted when the service disconnects.
			@Override
			public void onBillingServiceDisconnected() {
			}
		});
		
		// The consume result is not acted on; handlePurchase records the item whether or not
		// consumption succeeds.
		mConsumeListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// 소비에대해서 성공
				}
			}
		};
	}
	
	/**
	 * Looks up the cached SkuDetails whose sku equals productId and launches the billing flow; the
	 * outcome comes back through onPurchasesUpdated, not from this method.
	 */
	public void purchase(String productId, Activity activity) {
		if(mSkuDetailsList_item != null) {
			SkuDetails skuDetails = null;
			for(int i=0;i<mSkuDetailsList_item.size();i++) {
				if(mSkuDetailsList_item.get(i).getSku().equals(productId)) {
					skuDetails = mSkuDetailsList_item.get(i);
					break;
				}
			}
			
			BillingFlowParams flowParams = BillingFlowParams.newBuilder()
				.setSkuDetails(skuDetails)
				.build();
			mBillingClient.launchBillingFlow(activity, flowParams);
		}
	}
	
	/**
	 * A PURCHASED item is consumed, which lets the same item be bought again, and is then added to
	 * the paid list with a fixed price of "0000". The CURRENT_PURCHASE_HISTORY fields get the
	 * local time of this call in yyyy.MM.dd HH:mm:ss form, not the purchase time. A PENDING
	 * purchase is left untouched.
	 */
	void handlePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			ConsumeParams consumeParams = ConsumeParams.newBuilder()
					.setPurchaseToken(purchase.getPurchaseToken())
					.build();
			mBillingClient.consumeAsync(consumeParams, mConsumeListener);
			
			InAppData tempData = new InAppData();
			tempData.setInapp_id(purchase.getSku());
			tempData.setInapp_name(purchase.getPackageName());
			tempData.setInapp_price("0000");
			tempData.setInapp_date(String.valueOf(purchase.getPurchaseTime()));
			InAppConstent.addPaidInAppItem(tempData);
			
			InAppConstent.CURRENT_PURCHASE_HISTORY_DATE = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date());
			InAppConstent.CURRENT_PURCHASE_HISTORY_TITLE = purchase.getSku();
			InAppConstent.CURRENT_PURCHASE_HISTORY_INVOICE = purchase.getOrderId();
			
		} else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
		}
	}
	
	/**
	 * With an OK code, success is reported once after every purchase in the list is handled, even
	 * when a purchase in it is still pending. USER_CANCELED maps to the user-cancel code, and
	 * every other code maps to the system-cancel code.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (Purchase purchase : purchases) {
				handlePurchase(purchase);
			}
			purchaseResultListener.onPurchaseResult(InAppConstent.PURCHASE_RESULT_VALUE_SUCCESS);
			
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			//유저 취소
			purchaseResultListener.onPurchaseResult(InAppConstent.PURCHASE_RESULT_VALUE_FAIL_USER_CANCEL);
		} else {
			//billingResult.getResponseCode() : 시스템 혹은 네트워크 장애 발생할수 있음..
			//시스템네트워크 장애 발생으로 결제 미완료..
			billingResult.getResponseCode();
			purchaseResultListener.onPurchaseResult(InAppConstent.PURCHASE_RESULT_VALUE_FAIL_SYSTEM_CANCEL);
		}
	}
	
	/**
	 * Queries details for twelve product ids. Each returned detail is appended to the total list
	 * with its title and localized price and a date of "0000". The whole list is then kept for
	 * purchase().
	 */
	private void getSkuDetailList() {
		List<String> skuList = new ArrayList<>();
			skuList.add(InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID);
			
			skuList.add(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID);
			
			skuList.add(InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID);
			skuList.add(InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID);
			
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		// Runs on each successful setup; a null list under an OK code leaves the cache unchanged.
		mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					if (skuDetailsList == null) {
						return;
					}
					
					for(int i=0;i<skuDetailsList.size();i++) {
						SkuDetails temp = skuDetailsList.get(i);
						InAppData tempData = new InAppData();
						tempData.setInapp_id(temp.getSku());
						tempData.setInapp_name(temp.getTitle());
						tempData.setInapp_price(temp.getPrice());
						tempData.setInapp_date("0000");
						InAppConstent.addTotalPaidInappList(tempData);
					}
					//여기에서 전체 SkuDetail 리스트를 얻을수 있다.
					mSkuDetailsList_item = skuDetailsList;
				}
			}
		});
	}
}
