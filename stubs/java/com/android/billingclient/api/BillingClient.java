// Stand-in for Play Billing's BillingClient (the served billing 4.0.0 lacks Purchase.getSku() and
// queryPurchases(String) that the app calls, so the client is a stand-in). There is no Play store
// behind it and it answers as for a user who has paid for nothing:
// - startConnection: setup finishes OK;
// - querySkuDetailsAsync: OK, with the requested in-app SKUs found in ProductCatalogue;
// - queryPurchases: no purchases; queryPurchaseHistoryAsync: OK, with no history;
// - launchBillingFlow: returns OK, then the purchase flow ends as cancelled by the user
//   (onPurchasesUpdated with USER_CANCELED and no purchases);
// - consumeAsync: OK, with the token.
// Asynchronous answers are posted to the main looper. Other calls made before the connection is
// set up answer SERVICE_DISCONNECTED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                }
            });
            return;
        }
        final List<SkuDetails> found = SkuType.INAPP.equals(params.getSkuType())
                ? ProductCatalogue.skuDetailsFor(params.getSkusList())
                : new ArrayList<SkuDetails>();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
            }
        });
    }

    /**
     * Answers an empty list and ignores the SKU type even before the connection is set up; the
     * real client then reports SERVICE_DISCONNECTED instead.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<Purchase>());
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(result(code),
                        code == BillingResponseCode.OK ? new ArrayList<PurchaseHistoryRecord>() : null);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // The purchase screen "opens" and the user leaves it without paying.
        post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(code), token);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
