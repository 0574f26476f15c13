// Stand-in for AppLovin MAX's MaxNativeAdLoader, which cannot be had here. A loaded ad is
// rendered into the given view, and its revenue is paid as it is rendered.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAd.load(adUnitId, MaxAdFormat.NATIVE, (ad, error) -> {
            if (ad == null) {
                listener.onNativeAdLoadFailed(adUnitId, error);
                return;
            }
            view.render(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            listener.onNativeAdLoaded(view, ad);
        });
    }

    /** The stand-in's ads hold nothing to free. */
    public void destroy(MaxAd ad) {
    }
}
