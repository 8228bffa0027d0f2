// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (not served here): the app
// subclasses it anonymously to receive a loaded rewarded ad or the load error. As in the SDK,
// the methods are empty and overriding is optional.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
