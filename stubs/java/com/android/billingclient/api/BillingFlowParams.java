// Stand-in for Play Billing's BillingFlowParams: names the product (its SkuDetails) a purchase
// flow is for. As in the real client, building without a product is an error.
package com.android.billingclient.api;

public final class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            return new BillingFlowParams();
        }
    }
}
