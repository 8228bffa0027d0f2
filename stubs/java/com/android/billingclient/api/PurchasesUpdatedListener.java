// Stand-in for Play Billing's PurchasesUpdatedListener: receives the outcome of a purchase flow
// (purchases may be null when nothing was bought).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
