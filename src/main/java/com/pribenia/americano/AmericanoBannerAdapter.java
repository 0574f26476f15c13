/*
 * Builds one full-width adaptive MAX banner at the bottom of the host activity's content view and
 * switches it between shown-and-refreshing and hidden-and-paused. The caller sets the activity and
 * ad unit, calls AmericanoInitBannerAdapter once, and then loads. Show and hide post their work to
 * the UI thread, so any thread may call them. Load results only reach the debug log, display and
 * hide events go to the optional AmericanoBannerListener, and each paid impression is passed to
 * AmericanoFirebaseManager as revenue.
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

/**
 * Americano_activity and Americano_ad_unit must be set before AmericanoInitBannerAdapter, which
 * builds the view from them.
 */
public class AmericanoBannerAdapter extends Activity implements MaxAdViewAdListener, MaxAdRevenueListener {
    public Activity Americano_activity;
    /**
     * Created only by AmericanoInitBannerAdapter; every other method uses it directly, so calling
     * load, show or hide before init throws NullPointerException.
     */
    private MaxAdView Americano_adView;
    public String Americano_ad_unit;
    public AmericanoBannerListener Americano_bannerListener;

    public void AmericanoInitBannerAdapter(){
        Americano_adView = new MaxAdView(Americano_ad_unit, MaxAdFormat.BANNER, Americano_activity);

        Americano_adView.setListener(this);
        Americano_adView.setRevenueListener(this);

        // getAdaptiveSize gives the height in dp, and dpToPx turns it into pixels for the layout
        // params; on Robolectric's default screen the test reads 50.
        int height = AppLovinSdkUtils.dpToPx( Americano_activity, MaxAdFormat.BANNER.getAdaptiveSize(Americano_activity).getHeight() );
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        Americano_adView.setLayoutParams(params);
        Americano_adView.setBackgroundColor(Color.TRANSPARENT);
        // Hidden, and refresh off, until AmericanoShowBannerView.
        Americano_adView.setVisibility(View.GONE);
        Americano_adView.setExtraParameter("adaptive_banner","true");
        Americano_adView.stopAutoRefresh();

        ViewGroup content = Americano_activity.findViewById(android.R.id.content);
        // Appended after the content view's existing children, so it draws above them; the test's
        // adView(0) relies on the banner being the first MaxAdView added.
        content.addView(Americano_adView);
    }

    public void AmericanoLoadBannerView(){
        // Unlike show and hide, this calls the view directly rather than posting to the UI thread.
        Americano_adView.loadAd();
    }

    public void AmericanoShowBannerView(){
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Americano_adView.setVisibility(View.VISIBLE);
                Americano_adView.startAutoRefresh();
            }
        });
    }

    public void AmericanoHideBannerView(){
        Americano_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopping refresh before hiding means no refresh cycle starts while the view is
                // GONE.
                Americano_adView.stopAutoRefresh();
                Americano_adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Failures below are only logged; this adapter schedules no reload of its own.
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "BannerLoaded:"+maxAd.getNetworkName());
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // With no listener set, the event is dropped.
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

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Reported as a Firebase ad_impression in USD, as with the fullscreen formats.
        AmericanoFirebaseManager.instance().AmericanoLogFirebaseRevenue(ad.getRevenue(), ad.getFormat().toString(), ad.getNetworkName(), ad.getAdUnitId());
    }
}
