// Stand-in for Play Billing's PurchaseHistoryResponseListener: receives the purchase history
// records of the user.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords);
}
