// Stand-in for the Google Mobile Ads SDK's AdRequest (not served here): an ad request. With no ad
// network behind it, the per-adapter extras bundles the app attaches (e.g. "npa" for
// non-personalised ads) are accepted and go nowhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
