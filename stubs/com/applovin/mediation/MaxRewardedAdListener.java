// Stand-in for AppLovin MAX's MaxRewardedAdListener, which cannot be had here.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
