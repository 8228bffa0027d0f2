// Stand-in for the Google Mobile Ads SDK's MobileAds (not served here): the app only hands it a
// request configuration in test builds, which this stand-in accepts and ignores.
package com.google.android.gms.ads;

public class MobileAds {

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        // No ad network behind the stand-in, so there is nothing to configure.
    }
}
