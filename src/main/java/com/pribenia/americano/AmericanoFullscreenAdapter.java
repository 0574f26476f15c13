/*
 * Holds the MAX load and revenue callbacks that the interstitial, rewarded and app-open adapters
 * inherit. A successful load records the ad's revenue as its price and resets the failure count. A
 * failed load schedules the subclass's AmericanoLoadAd after an exponential delay. Subclasses
 * create their own ad object, route loads through AmericanoLoadAd and handle display and hide
 * themselves.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

/**
 * What the interstitial, rewarded and splash adapters share: the price of the loaded ad, the
 * retry of a failed load and the revenue report. Americano_activity and Americano_ad_unit must be
 * set before the adapter's init.
 */
public abstract class AmericanoFullscreenAdapter extends Activity implements MaxAdListener, MaxAdRevenueListener {
    public Activity Americano_activity;
    public String Americano_ad_unit;
    /**
     * Counts consecutive load failures; onAdLoaded resets it so the next delay starts again at 2
     * s.
     */
    private int Americano_retryAttempt;
    /**
     * Stays 0 until a load succeeds. AmericanoSmartInterstitialAdapter reads any value above 0 as
     * ready.
     */
    protected double Americano_adPrice = 0;

    /** Loads the next ad; a failed load is retried through it. */
    abstract void AmericanoLoadAd();

    public double AmericanoGetADPrice(){
        return Americano_adPrice;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "Loaded:"+ad.getAdUnitId());
        Americano_retryAttempt = 0;
        // A loaded ad never reports a price of 0, as in AmericanoNativeAdapter. The adapters zero
        // it when they show the ad.
        Americano_adPrice = ad.getRevenue();
        if (Americano_adPrice == 0){
            Americano_adPrice = 0.02;
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "LoadFailed:"+adUnitId+" "+error.getMessage());
        // The same backoff as native ads: 2^min(6, attempt) seconds.
        Americano_retryAttempt++;
        // Attempt 1 waits 2 s and attempt 3 waits 8 s; from attempt 6 on, every wait is capped at
        // 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long)Math.pow( 2, Math.min( 6, Americano_retryAttempt ) ) );
        // The no-argument Handler binds to the current thread's Looper, so this callback must
        // arrive on a thread that has one, or the constructor throws.
        new Handler().postDelayed(this::AmericanoLoadAd, delayMillis);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(ad.getRevenue(), ad.getFormat().toString(), ad.getNetworkName(), ad.getAdUnitId());
    }
}
