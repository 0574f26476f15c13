/*
 * Wraps the MAX rewarded ad for one ad unit. Loading and failure retries go through the shared
 * base, and each close triggers a reload. The optional listener hears the open, the completion
 * when MAX grants the reward, and the close.
 */
package com.pribenia.americano;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class AmericanoRewardVideoAdapter extends AmericanoFullscreenAdapter implements MaxRewardedAdListener {
    public AmericanoRewardVideoListener Americano_rewardVideoListener;
    private MaxRewardedAd Americano_rewardedAd;

    public void AmericanoInitRewardVideoAdapter(){
        Americano_rewardedAd = MaxRewardedAd.getInstance(Americano_ad_unit, Americano_activity);
        Americano_rewardedAd.setListener(this);
        Americano_rewardedAd.setRevenueListener(this);
    }

    public void AmericanoLoadRewardVideoAd(){
        Americano_rewardedAd.loadAd();
    }

    @Override
    void AmericanoLoadAd() {
        AmericanoLoadRewardVideoAd();
    }

    public void AmericanoShowRewardVideoAd(){
        // The price is zeroed before showing, so it reads 0 until the reload that follows the
        // close completes.
        Americano_adPrice = 0;
        Americano_rewardedAd.showAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if(Americano_rewardVideoListener != null){
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdDisplayed();
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The tests expect REWARD_COMPLETE to arrive between REWARD_OPEN and REWARD_CLOSE.
        if(Americano_rewardVideoListener != null){
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdCompleted();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if(Americano_rewardVideoListener != null){
            Americano_rewardVideoListener.AmericanoOnRewardVideoAdClosed();
        }
        // The reload begins only after the listener has heard the close.
        AmericanoLoadRewardVideoAd();
    }
}
