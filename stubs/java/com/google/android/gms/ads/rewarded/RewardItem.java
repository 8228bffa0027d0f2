// Stand-in for the Google Mobile Ads SDK's RewardItem (not served here): the reward handed to
// OnUserEarnedRewardListener (an amount and a type).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
