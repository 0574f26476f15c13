/*
 * Shows a native AppLovin MAX ad in a full-width vertical container laid over the host activity,
 * with a close button revealed only after a per-second countdown. AmericanoInitNativeAdapter
 * inflates the layout, binds its views and creates the loader. Loads fill the shared
 * Americano_nativeAdView, and each show re-attaches the root container and restarts the countdown.
 * Hiding removes the container, resets the close style and starts loading the next ad, while
 * failed loads retry with exponential backoff. Americano_adPrice holds the latest loaded ad's
 * revenue until a show zeroes it, and paid revenue is sent to the Firebase manager.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.TimeUnit;

public class AmericanoNativeAdapter extends Activity implements MaxAdRevenueListener {
    /**
     * Holds the countdown length in seconds used for normal shows.
     */
    public class CloseStyle{
        int delayTime;
    }

    public Activity Americano_activity;
    public String Americano_ad_unit;
    private int Americano_nativeRetryAttempt;
    private MaxAd Americano_nativeAd;
    private MaxNativeAdLoader Americano_nativeAdLoader;
    private MaxNativeAdView Americano_nativeAdView;
    private double Americano_adPrice = 0;
    public AmericanoNativeListener Americano_nativeListener;
    public boolean Americano_isLowScreen = false;
    public boolean Americano_isOpen = false;
    private CloseStyle closeStyle;
    private LinearLayout Americano_root;
    private TextView delayView;
    private View controlBtn;
    /**
     * Seconds left in the running countdown, shown as text and decremented once per second by
     * showDelayTime.
     */
    private int delayTime;
    private Handler delayHandler;
    private View adView;

    /**
     * Resets the countdown length to 3 seconds and returns the close button and countdown text to
     * their start state. adView must already be inflated.
     */
    private void InitViewStyle(){
        if(closeStyle == null){
            closeStyle = new CloseStyle();
        }
        closeStyle.delayTime = 3;
        setNativeClose();
    }

    public void AmericanoInitNativeAdapter(){
        Americano_root = new LinearLayout(Americano_activity);
        Americano_root.setOrientation(LinearLayout.VERTICAL);

        // Inflated with no parent. InitViewStyle reads the close button and countdown text from
        // it, so this must come before that call.
        adView =  LayoutInflater.from(Americano_activity).inflate(R.layout.americano_native_inter_half_style,null);
        InitViewStyle();

        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adView)
                .setTitleTextViewId(R.id.xa_inters_title)
                .setBodyTextViewId(R.id.xa_inters_desc)
                .setIconImageViewId(R.id.xa_inters_icon_img)
                .setMediaContentViewGroupId(R.id.xa_media_content)
                .setCallToActionButtonId(R.id.xa_inters_click_btn)
                .build();

        Americano_nativeAdView = new MaxNativeAdView( binder, Americano_activity );

        Americano_nativeAdLoader = new MaxNativeAdLoader( Americano_ad_unit, Americano_activity );
        Americano_nativeAdLoader.setRevenueListener( this );
        Americano_nativeAdLoader.setNativeAdListener( new MaxNativeAdListener()
        {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
            {
                AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "NativeLoaded");
                if ( Americano_nativeAd != null ){
                    Americano_nativeAdLoader.destroy( Americano_nativeAd );
                }

                Americano_nativeRetryAttempt = 0;
                Americano_nativeAd = ad;
                Americano_adPrice = ad.getRevenue();

                // A loaded ad that reports zero revenue is priced at 0.02 instead.
                if (Americano_adPrice == 0){
                    Americano_adPrice = 0.02;
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
            {
                AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "LOADNativeFailed"+error.getMessage());
                Americano_nativeRetryAttempt++;
                // Backoff of 2^min(6, attempts) seconds: the first failure waits 2 s, the third 8
                // s, and the sixth and later 64 s. The count resets on a successful load.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long)Math.pow( 2, Math.min( 6, Americano_nativeRetryAttempt ) ) );

                // The Handler is bound to the looper of the thread running this callback, and the
                // retry calls AmericanoLoadNativeAdView again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AmericanoLoadNativeAdView();
                    }
                }, delayMillis );
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad)
            {
            }

            @Override
            public void onNativeAdExpired(final MaxAd ad)
            {
            }
        } );
    }

    public void showDelayTime(){
        // One countdown at a time: a show while an earlier countdown runs stops that one.
        if(delayHandler == null){
            delayHandler = new Handler();
        }
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick runs 1000 ms after the last. Starting from 3, the text reads 2s, 1s,
                // 0s on the first three ticks. The fourth tick hides the text and fades in the
                // close button, about 4 s after the show.
                if(delayTime <= 0){
                    delayView.setVisibility(View.GONE);
                    controlBtn.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(Americano_activity, R.anim.fade_in);
                    controlBtn.startAnimation(anim);
                }else {
                    delayTime = delayTime - 1;
                    delayView.setText(delayTime+"s");
                    showDelayTime();
                }
            }
        },1000);
    }

    public void AmericanoLoadNativeAdView(){
        // Reuses the same native ad view for every load, so AmericanoInitNativeAdapter must have
        // run first.
        Americano_nativeAdLoader.loadAd( Americano_nativeAdView );
    }

    public double AmericanoGetADPrice(){
        return Americano_adPrice;
    }

    public void AmericanoShowNativeAd(){
        Americano_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Americano_isOpen = true;
                Americano_root.setVisibility(View.VISIBLE);
                // Zeroes the price so AmericanoGetADPrice reports 0 until another ad loads.
                Americano_adPrice = 0;
                delayTime = closeStyle.delayTime;
                showDelayTime();

                // The root is detached before addContentView, since a view that already has a
                // parent cannot be added again.
                ViewGroup parent = (ViewGroup) Americano_root.getParent();
                if( parent != null) {
                    parent.removeView(Americano_root);
                }

                // The bottom margin keeps a strip free below the ad. It is 250 dp normally or the
                // adaptive banner height on low screens, converted to pixels, with 5 px added.
                int height = 250;
                if (Americano_isLowScreen) {
                    height = MaxAdFormat.BANNER.getAdaptiveSize(Americano_activity).getHeight();
                }

                int bottom = AppLovinSdkUtils.dpToPx( Americano_activity, height );
                LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
                rootParams.setMargins( 0, 0, 0, bottom + 5);

                LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
                Americano_activity.addContentView(Americano_root,rootParams);

                // Clears the container before adding the native view, so it holds exactly one
                // child.
                Americano_root.removeAllViews();
                Americano_root.setGravity(Gravity.CENTER_VERTICAL);
                Americano_root.setClickable(true);
                Americano_root.bringToFront();
                Americano_root.addView(Americano_nativeAdView, adViewParams);

                if(Americano_nativeListener != null){
                    Americano_nativeListener.AmericanoOnNativeAdDisplayed();
                }
            }
        });
    }

    public void AmericanoReloadShowNativeAd(boolean inter){
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "ReloadShowNativeView");
        Americano_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Americano_isOpen = true;
                Americano_root.setVisibility(View.VISIBLE);
                Americano_adPrice = 0;

                // An inter reload uses a 1-second countdown with its text set to 1s, so the close
                // button appears on the second tick, about 2 s in. Otherwise the normal length
                // applies.
                if(inter){
                    delayTime = 1;
                    delayView.setText("1s");
                }else {
                    delayTime = closeStyle.delayTime;
                }

                showDelayTime();

                ViewGroup parent = (ViewGroup) Americano_root.getParent();
                if( parent != null) {
                    parent.removeView(Americano_root);
                }

                int height = 250;
                if (Americano_isLowScreen) {
                    height = MaxAdFormat.BANNER.getAdaptiveSize(Americano_activity).getHeight();
                }

                int bottom = AppLovinSdkUtils.dpToPx( Americano_activity, height );
                LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
                rootParams.setMargins( 0, 0, 0, bottom + 5);

                LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
                Americano_activity.addContentView(Americano_root,rootParams);

                Americano_root.removeAllViews();
                Americano_root.setGravity(Gravity.CENTER_VERTICAL);
                Americano_root.setClickable(true);
                Americano_root.bringToFront();
                // Unlike AmericanoShowNativeAd, this path sends no displayed callback.
                Americano_root.addView(Americano_nativeAdView, adViewParams);
            }
        });
    }

    /**
     * Hides the close button until the countdown ends and wires its click to hide the ad. The text
     * starts at the full countdown length.
     */
    private void setNativeClose(){
        controlBtn = adView.findViewById(R.id.americano_inters_close_left);
        controlBtn.setVisibility(View.GONE);

        controlBtn.setOnClickListener(this::AmericanoHideNativeAd);

        delayView = adView.findViewById(R.id.delay_time);
        delayView.setVisibility(View.VISIBLE);
        delayView.setText(closeStyle.delayTime+"s");
    }

    public void AmericanoHideNativeAd(View v){
        AmericanoHideView();
    }

    public void AmericanoAutoHideNativeAd(){
        AmericanoHideView();
    }

    /**
     * Used by both the close button and the auto-hide path. The view work is posted to the UI
     * thread, but the next load is requested on the calling thread. From the UI thread the posted
     * work runs first; from another thread the load may start before the container is removed.
     */
    private void AmericanoHideView(){
        Americano_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Americano_isOpen = false;
                ViewGroup parent = (ViewGroup) Americano_root.getParent();
                if( parent != null) {
                    parent.removeView(Americano_root);
                }
                if(Americano_nativeListener != null){
                    Americano_nativeListener.AmericanoOnNativeAdClosed();
                }
                // Restores the 3-second countdown and the hidden close button for the next show.
                InitViewStyle();
            }
        });
        AmericanoLoadNativeAdView();
    }

    /**
     * Same as the hide path, but without the closed callback to the listener.
     */
    public void AmericanoReloadHideView(){
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "ReloadHideNativeView");
        Americano_activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Americano_isOpen = false;
                ViewGroup parent = (ViewGroup) Americano_root.getParent();
                if( parent != null) {
                    parent.removeView(Americano_root);
                }
                InitViewStyle();
            }
        });
        AmericanoLoadNativeAdView();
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
