package com.sylavio.shinvatar.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Legacy in-app billing helper, kept for MainActivity's old remove-ads flow. It is never set up
 * (no billing service is bound), so a purchase through it reports failure; the app's purchases go
 * through BillingEntireManager.
 */
public class IabHelper {
    public static final int IABHELPER_NOT_SET_UP = -1008;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Never starts a flow. If a listener is given, it at once gets a failure with code -1008 and a
     * null purchase; otherwise nothing happens.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (listener != null)
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up."), null);
    }

    /**
     * Always false, so the caller must handle every activity result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
