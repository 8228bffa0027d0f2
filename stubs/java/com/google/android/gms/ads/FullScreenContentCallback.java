// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not served here): the
// app subclasses it anonymously to hear about a full-screen ad's show, impression and dismissal.
// As in the SDK, the methods are empty and overriding is optional.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
