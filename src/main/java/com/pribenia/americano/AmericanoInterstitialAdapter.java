/*
 * Wraps one MAX interstitial. InitInterstitialAdapter creates it, each close reloads it so a fresh
 * ad follows every show, and display and close events go to the optional listener.
 */
package com.pribenia.americano;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class AmericanoInterstitialAdapter extends AmericanoFullscreenAdapter {
    public AmericanoInterstitialListener Americano_InterstitialListener;
    /**
     * Protected so the smart subclass can see whether it has been created yet.
     */
    protected MaxInterstitialAd Americano_interstitialAd;

    public void InitInterstitialAdapter(){
        Americano_interstitialAd = new MaxInterstitialAd(Americano_ad_unit, Americano_activity);
        Americano_interstitialAd.setListener(this);
        Americano_interstitialAd.setRevenueListener(this);
    }

    public void AmericanoLoadInterstitialAd(){
        Americano_interstitialAd.loadAd();
    }

    @Override
    void AmericanoLoadAd() {
        AmericanoLoadInterstitialAd();
    }

    public void AmericanoShowInterstitialAd(){
        // The price is cleared before showAd, so AmericanoGetADPrice reads 0 until the next load
        // completes.
        Americano_adPrice = 0;
        Americano_interstitialAd.showAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if(Americano_InterstitialListener != null){
            Americano_InterstitialListener.AmericanoOnInterstitialAdDisplayed();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if(Americano_InterstitialListener != null){
            Americano_InterstitialListener.AmericanoOnInterstitialAdClosed();
        }
        // This is a virtual call, so in the smart subclass it runs that class's lazily
        // initialising version.
        AmericanoLoadInterstitialAd();
    }
}
