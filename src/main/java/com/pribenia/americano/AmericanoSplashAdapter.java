/*
 * Wraps a MAX app-open ad. The caller can show it at once when AmericanoIsADReady is true, or set
 * Americano_autoShow so the next completed load is shown. Each close triggers a reload, and failed
 * loads retry through the base class.
 */
package com.pribenia.americano;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AmericanoSplashAdapter extends AmericanoFullscreenAdapter {
    public AmericanoSplashListener Americano_splashListener;
    /**
     * Set while the game waits for a splash that was not ready: the next ad to load is shown at
     * once, and the flag cleared.
     */
    public boolean Americano_autoShow = false;
    private MaxAppOpenAd Americano_appOpenAd;

    public void AmericanoInitSplashAdapter(){
        Americano_appOpenAd = new MaxAppOpenAd(Americano_ad_unit, Americano_activity);
        Americano_appOpenAd.setListener(this);
        Americano_appOpenAd.setRevenueListener(this);
    }

    public void AmericanoLoadSplashAD(){
        Americano_appOpenAd.loadAd();
    }

    @Override
    void AmericanoLoadAd() {
        AmericanoLoadSplashAD();
    }

    public boolean AmericanoIsADReady(){
        // Readiness comes from MAX's isReady, not from the stored price.
        return Americano_appOpenAd.isReady();
    }

    /**
     * The scene is used only in the log line; this method does no readiness check.
     */
    public void AmericanoShowSplashAd(String scene){
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "SplashShow:"+scene);
        Americano_appOpenAd.showAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The base runs first, so the log, the retry reset and the price update happen before the
        // auto show.
        super.onAdLoaded(ad);
        if(Americano_autoShow){
            // The flag is cleared before showing, so one waiting request shows at most one ad.
            Americano_autoShow = false;
            AmericanoShowSplashAd("auto");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if(Americano_splashListener != null){
            Americano_splashListener.AmericanoOnSplashAdDisplayed();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if(Americano_splashListener != null){
            Americano_splashListener.AmericanoOnSplashAdClosed();
        }
        // Reloading after every close keeps an ad ready for the next splash request.
        AmericanoLoadSplashAD();
    }
}
