// Stand-in for Play Billing's PurchaseHistoryRecord: a past purchase, built like the real one from
// its JSON and signature ("productId", "purchaseTime"). The billing client stand-in reports no
// history, so it never creates one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {

    private final String sku;
    private final long purchaseTime;

    /**
     * The signature is dropped; Play Billing keeps it.
     */
    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.purchaseTime = json.optLong("purchaseTime");
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
