// Stand-in for Play Billing's ConsumeResponseListener: receives the outcome of consuming a
// purchase, with the purchase token that was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
