// Stand-in for the Google Mobile Ads SDK's LoadAdError (not served here): the error passed to
// RewardedAdLoadCallback.onAdFailedToLoad. The rewarded-ad stand-in always loads, so nothing
// creates one in normal runs.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
