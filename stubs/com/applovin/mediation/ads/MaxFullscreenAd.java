// Part of the stand-in for AppLovin MAX, which cannot be had here: what its interstitial,
// rewarded and app open ads share. A shown ad is closed at once, as if the player closed it.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        MaxAd.load(adUnitId, format, (ad, error) -> {
            if (ad == null) {
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                loadedAd = ad;
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        MaxAd.post(() -> {
            if (ad == null) {
                listener.onAdDisplayFailed(null, new MaxError(-24, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What a kind of ad does between its display and its close. */
    void onShown(MaxAd ad) {
    }
}
