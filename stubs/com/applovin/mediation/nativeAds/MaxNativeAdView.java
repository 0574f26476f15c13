// Stand-in for AppLovin MAX's MaxNativeAdView, which cannot be had here: it holds the binder's
// layout and renders an ad's texts into it.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        addView(binder.mainView);
    }

    /**
     * Shows network name and unit id, not the creative's title and body.
     */
    void render(MaxAd ad) {
        ((TextView) findViewById(binder.titleTextViewId)).setText(ad.getNetworkName());
        ((TextView) findViewById(binder.bodyTextViewId)).setText(ad.getAdUnitId());
    }
}
