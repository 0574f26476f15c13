/*
 * Overrides the interstitial's load, display and close hooks so that events go to a separate
 * listener and the ad object is created on demand; readiness is read from the inherited price.
 */
package com.pribenia.americano;

import com.applovin.mediation.MaxAd;

/**
 * An interstitial that reports to its own listener. Nothing inits it: its ad object comes to be
 * on the first load.
 */
public class AmericanoSmartInterstitialAdapter extends AmericanoInterstitialAdapter {
    public AmericanoSmartInterstitialListener Americano_SmartInterstitialListener;

    @Override
    public void AmericanoLoadInterstitialAd(){
        // Only the first load creates the ad object; later loads reuse it.
        if(Americano_interstitialAd == null){
            InitInterstitialAdapter();
        }
        super.AmericanoLoadInterstitialAd();
    }

    public boolean AmericanoGetADReady(){
        // True from a completed load until the next show. A loaded ad with a reported revenue of 0
        // still counts, because the base class stores 0.02.
        return AmericanoGetADPrice() > 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if(Americano_SmartInterstitialListener != null){
            Americano_SmartInterstitialListener.AmericanoOnSmartInterstitialAdDisplayed();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if(Americano_SmartInterstitialListener != null){
            Americano_SmartInterstitialListener.AmericanoOnSmartInterstitialAdClosed();
        }
        // Runs this class's override, so the reload works even though init was never called.
        AmericanoLoadInterstitialAd();
    }
}
