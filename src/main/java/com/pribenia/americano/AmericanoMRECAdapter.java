/*
 * Shows a medium-rectangle AppLovin MAX ad pinned to the bottom of the host activity's content
 * view, over a dimming mask of the same height. Callers set the activity and ad unit, call
 * AmericanoInitBannerAdapter once, then drive AmericanoShowBannerView and AmericanoHideBannerView.
 * Two flags coordinate preloading: Americano_isReady marks an ad loaded while hidden, and
 * Americano_isOpen records whether the view is meant to be shown, which the load callback reads.
 * Display and hide events go to the optional banner listener, and paid revenue goes to the
 * Firebase manager.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class AmericanoMRECAdapter extends Activity implements MaxAdViewAdListener, MaxAdRevenueListener {
    public Activity Americano_activity;
    private MaxAdView Americano_adView;
    public String Americano_ad_unit;
    public AmericanoBannerListener Americano_bannerListener;
    private View Americano_maskView;
    /**
     * True only for an ad that arrived while closed and has not been shown yet. Showing clears it,
     * and loading checks it so a finished preload is not loaded again.
     */
    private boolean Americano_isReady = false;
    public boolean Americano_isOpen = false;

    /**
     * Requires Americano_activity and Americano_ad_unit to be set and the content view to exist.
     * It is meant to run once, since each call adds another mask and ad view.
     */
    public void AmericanoInitBannerAdapter(){
        Americano_adView = new MaxAdView(Americano_ad_unit, MaxAdFormat.MREC, Americano_activity);

        Americano_adView.setListener(this);
        Americano_adView.setRevenueListener(this);

        // 250 dp is the MREC height; it is converted to pixels, and the width fills the
        // parent.
        final int half_height = 250;

        int height = AppLovinSdkUtils.dpToPx( Americano_activity, half_height );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        Americano_adView.setLayoutParams(params);
        Americano_adView.setBackgroundColor(Color.TRANSPARENT);
        Americano_adView.setVisibility(View.GONE);
        Americano_adView.setExtraParameter("adaptive_banner","true");
        // Starts hidden with refresh off, so nothing refreshes until a show.
        Americano_adView.stopAutoRefresh();

        Americano_maskView = new View(Americano_activity);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        maskParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        Americano_maskView.setLayoutParams(maskParams);
        // A partly transparent black layer, made clickable so touches on this bottom strip do not
        // reach the views beneath it.
        Americano_maskView.setBackgroundColor(Color.parseColor("#66000000"));
        Americano_maskView.setClickable(true);
        Americano_maskView.setVisibility(View.GONE);

        ViewGroup content = Americano_activity.findViewById(android.R.id.content);
        content.addView(Americano_maskView);
        // The mask is added first so the ad view draws above it.
        content.addView(Americano_adView);
    }

    public boolean AmericanoIsBannerViewReady(){
        return Americano_isReady;
    }

    public void AmericanoLoadBannerView(){
        if(!Americano_isReady){
            Americano_adView.loadAd();
        }
    }

    public void AmericanoShowBannerView(){
        Americano_isOpen = true;
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "BannerShouldShow");
        // The open flag is set at once on the caller's thread, while the view changes run on the
        // UI thread.
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Americano_adView != null){
                    Americano_maskView.setVisibility(View.VISIBLE);
                    Americano_adView.setVisibility(View.VISIBLE);
                    Americano_adView.startAutoRefresh();
                    // A preloaded ad is already in the view, so it is consumed by clearing the
                    // flag instead of loading again. Without one, a load starts now.
                    if(!Americano_isReady){
                        Americano_adView.loadAd();
                    }else {
                        Americano_isReady = false;
                    }
                }
            }
        });
    }

    public void AmericanoHideBannerView(){
        Americano_isOpen = false;
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Americano_adView != null){
                    Americano_adView.stopAutoRefresh();
                    Americano_maskView.setVisibility(View.GONE);
                    Americano_adView.setVisibility(View.GONE);
                    // Preloads the next ad while hidden; the call loads only if no ready ad is
                    // waiting.
                    AmericanoLoadBannerView();
                }
            }
        });
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Loads that finish while open, such as auto-refreshes, do not mark a pending ad. So a
        // show skips loading only when its ad came in while the view was hidden.
        if(!Americano_isOpen){
            Americano_isReady = true;
        }
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "BannerLoaded:"+maxAd.getNetworkName());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "BannerDisplayed");
        if(Americano_bannerListener != null){
            Americano_bannerListener.AmericanoOnBannerViewDisplayed();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if(Americano_bannerListener != null){
            Americano_bannerListener.AmericanoOnBannerViewAdClosed();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "BannerLoadFailed"+maxError.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }

    /**
     * Forwards the revenue, format name, network and ad unit of each paid impression to the
     * Firebase manager.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();
        String networkName = ad.getNetworkName();
        String adUnitId = ad.getAdUnitId();
        MaxAdFormat adType = ad.getFormat();

        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(revenue, adType.toString(), networkName, adUnitId);
    }
}
