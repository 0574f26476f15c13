// Stand-in for AppLovin MAX's MaxAdView (banner and MREC), which cannot be had here. A loaded ad
// is displayed whenever it is in the view while the view is visible.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** The stand-in's ads need no extra parameters. */
    public void setExtraParameter(String key, String value) {
    }

    /** The stand-in's ads never expire, so there is nothing to refresh. */
    public void startAutoRefresh() {
    }

    /**
     * Does nothing here; in MAX it stops the banner's timed reloads until startAutoRefresh is
     * called.
     */
    public void stopAutoRefresh() {
    }

    public void loadAd() {
        MaxAd.load(adUnitId, format, (loaded, error) -> {
            if (loaded == null) {
                listener.onAdLoadFailed(adUnitId, error);
                return;
            }
            ad = loaded;
            listener.onAdLoaded(loaded);
            display();
        });
    }

    @Override
    public void setVisibility(int visibility) {
        boolean appearing = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (appearing) {
            MaxAd.post(this::display);
        }
    }

    private void display() {
        if (ad != null && getVisibility() == VISIBLE) {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        }
    }
}
