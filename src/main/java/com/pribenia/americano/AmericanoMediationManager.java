/*
 * Runs the ad formats of a Unity game on the AppLovin MAX SDK through one shared instance. Init
 * reads ad unit ids from the app's manifest metadata and builds one adapter per format; native,
 * MREC and smart interstitial get one adapter per semicolon-separated id. It then runs the Google
 * UMP consent flow and starts MAX a single time, and the SDK callback starts every format loading.
 * Show requests from Unity compare the prices the adapters report to choose between a native ad
 * and the format's own adapter. Americano_native_type and Americano_nativeIndex record which
 * native ad is open and in which role. Adapter callbacks come back here as listener methods, which
 * forward them to Unity and show or hide the banner or MREC beside an open native ad.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements every adapter listener interface, so each adapter created in AmericanoInit reports
 * its open, close and reward events back to this one object.
 */
public class AmericanoMediationManager extends Activity implements  AmericanoInterstitialListener, AmericanoRewardVideoListener, AmericanoBannerListener, AmericanoSplashListener, AmericanoNativeListener, AmericanoSmartInterstitialListener {
    private AmericanoInterstitialAdapter Americano_InterstitialAdapter;
    private AmericanoRewardVideoAdapter Americano_rewardVideoAdapter;
    private AmericanoBannerAdapter Americano_bannerAdapter;

    /**
     * One adapter per id in Americano_SMART_INTER_ID; the list stays empty when that key is
     * absent, and every smart interstitial readiness check then returns false.
     */
    private List<AmericanoSmartInterstitialAdapter> Americano_smartInterAdapterList = new ArrayList<>();

    /**
     * Holds the adapters in the same order as the ids in the metadata string. Every price scan
     * walks them in this order, so on a tied price the earlier adapter wins.
     */
    private List<AmericanoNativeAdapter> Americano_nativeAdapterList = new ArrayList<>();
    /**
     * Position in Americano_nativeAdapterList of the adapter picked by the latest price scan; it
     * stays -1 until a scan finds a price above zero. Hide and auto-hide calls read it without
     * checking it again.
     */
    private int Americano_nativeIndex = -1;

    private AmericanoSplashAdapter Americano_splashAdapter;

    private List<AmericanoMRECAdapter> Americano_mrecAdapterList = new ArrayList<>();

    /**
     * Cooldown in milliseconds shared by splash and smart interstitial readiness. Both require
     * more than this long since Americano_mSplashLastADTime.
     */
    private long Americano_mSplashADInterval = 3000;
    /**
     * Set when a splash is displayed or a smart interstitial closes. The starting value of 0 means
     * the cooldown has already passed on first use.
     */
    private long Americano_mSplashLastADTime = 0;
    /**
     * Counts splash requests in this process. AmericanoShowSplashADWithLifeTime ignores its call
     * while this is still 0.
     */
    private long Americano_sessionLaunchCnt = 0;
    /**
     * Makes the launch-splash logic in AmericanoShowSplashADWithUnity run at most once per
     * instance.
     */
    private boolean Americano_isLaunchSplash = false;

    private Activity Americano_activity;
    private static AmericanoMediationManager instance;
    /**
     * Role of the native ad now on screen: 0 stands in for an interstitial, 1 for a rewarded ad, 2
     * comes from the lifetime splash path, 3 is a plain native, and -1 means none is open. It
     * selects the messages sent to Unity and blocks banner and MREC hiding while it is not -1.
     */
    private int Americano_native_type = -1;
    /**
     * Full-screen overlay shown for 800 ms before an interstitial. It is inflated by the delayed
     * task in AmericanoInit, or on demand by the show methods if that task has not run yet.
     */
    private View Americano_InterMaskView;
    /**
     * True when the screen is shorter than 680 dp. Native ads are then paired with the standard
     * banner instead of the MREC.
     */
    private boolean Americano_isLowScreen = false;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AmericanoMediationManager() {
    }

    /**
     * Calls UnityPlayer.UnitySendMessage through reflection. If the class or method cannot be
     * found, or the call throws, the message is dropped without any error reaching the caller. An
     * empty object or method name returns before the lookup.
     */
    private void AmericanoSendUnityMsg(String gameObject, String methodName, String param) {
        if (gameObject.length() == 0 || methodName.length() == 0)
            return;
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            cls.getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, gameObject, methodName, param);

        } catch (Exception e) {
        }
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; all state
     * lives on that one object.
     */
    public static AmericanoMediationManager getInstance() {
        if (instance == null) {
            instance = new AmericanoMediationManager();
        }
        return instance;
    }

    /**
     * Steps run in this order: read unit ids, build and init each adapter, schedule the screen
     * measurement, then request consent and start MAX. Ads load only after the SDK reports
     * initialized, so no show call has anything to show before then.
     */
    public void AmericanoInit(Context Americano_context, Activity activity, ADInitListener initListener) {
        Americano_activity = activity;
        String INTERSTITIAL_AD_UNIT_ID = "";
        String REWARDED_AD_UNIT_ID = "";
        String BANNER_AD_UNIT_ID = "";
        String NATIVE_AD_UNIT_ID = "";
        String SPLASH_AD_UNIT_ID = "";
        String MREC_AD_UNIT_ID = "";
        String SMART_INTER_AD_UNIT_ID = null;
        try {
            // Reads the meta-data entries under the application tag of the manifest. Any exception
            // is swallowed, and the values set above are kept.
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            INTERSTITIAL_AD_UNIT_ID        = info.metaData.getString("Americano_INTERSTITIAL_ID");
            REWARDED_AD_UNIT_ID            = info.metaData.getString("Americano_REWARDED_ID");
            BANNER_AD_UNIT_ID              = info.metaData.getString("Americano_BANNER_ID");
            NATIVE_AD_UNIT_ID              = info.metaData.getString("Americano_NATIVE_ID");
            SPLASH_AD_UNIT_ID              = info.metaData.getString("Americano_SPLASH_ID");

            MREC_AD_UNIT_ID                = info.metaData.getString("Americano_MREC_ID");
            SMART_INTER_AD_UNIT_ID         = info.metaData.getString("Americano_SMART_INTER_ID");


        } catch (Exception e) {
        }

        // Gives the Firebase helper the activity before any event is logged through it.
        AmericanoFirebaseManager.instance().Americano_context = activity;
        Americano_InterstitialAdapter = new AmericanoInterstitialAdapter();
        Americano_InterstitialAdapter.Americano_activity = activity;
        Americano_InterstitialAdapter.Americano_ad_unit = INTERSTITIAL_AD_UNIT_ID;
        Americano_InterstitialAdapter.Americano_InterstitialListener = this;
        // Only sets up the adapter. Loading waits for the SDK callback in AmericanoInitMaxAd.
        Americano_InterstitialAdapter.InitInterstitialAdapter();

        // Each semicolon-separated id gets its own adapter, so "a;b" yields two native adapters,
        // at index 0 and index 1.
        String[] nativeIds = NATIVE_AD_UNIT_ID.split(";");
        for(String id : nativeIds){
            AmericanoNativeAdapter nativeAdapter = new AmericanoNativeAdapter();
            nativeAdapter.Americano_activity = activity;
            nativeAdapter.Americano_ad_unit = id;
            nativeAdapter.Americano_nativeListener = this;
            nativeAdapter.AmericanoInitNativeAdapter();
            Americano_nativeAdapterList.add(nativeAdapter);
        }

        Americano_rewardVideoAdapter = new AmericanoRewardVideoAdapter();
        Americano_rewardVideoAdapter.Americano_activity = activity;
        Americano_rewardVideoAdapter.Americano_ad_unit = REWARDED_AD_UNIT_ID;
        Americano_rewardVideoAdapter.Americano_rewardVideoListener = this;
        Americano_rewardVideoAdapter.AmericanoInitRewardVideoAdapter();

        Americano_bannerAdapter = new AmericanoBannerAdapter();
        Americano_bannerAdapter.Americano_ad_unit = BANNER_AD_UNIT_ID;
        Americano_bannerAdapter.Americano_activity = activity;
        Americano_bannerAdapter.Americano_bannerListener = this;
        Americano_bannerAdapter.AmericanoInitBannerAdapter();

        // Splits MREC ids the same way. Each MREC adapter reports through the banner listener
        // methods of this class.
        String[] mrecIds = MREC_AD_UNIT_ID.split(";");
        for(String id : mrecIds){
            AmericanoMRECAdapter mrecAdapter = new AmericanoMRECAdapter();
            mrecAdapter.Americano_activity = activity;
            mrecAdapter.Americano_ad_unit = id;
            mrecAdapter.Americano_bannerListener = this;
            mrecAdapter.AmericanoInitBannerAdapter();

            Americano_mrecAdapterList.add(mrecAdapter);
        }

        Americano_splashAdapter = new AmericanoSplashAdapter();
        Americano_splashAdapter.Americano_ad_unit = SPLASH_AD_UNIT_ID;
        Americano_splashAdapter.Americano_activity = activity;
        Americano_splashAdapter.Americano_splashListener = this;
        Americano_splashAdapter.AmericanoInitSplashAdapter();


        // Smart interstitial ids are optional. Without the key no adapters are created here, and
        // AmericanoShowSplashADWithLiftTime always falls through to its native and banner branch.
        if(SMART_INTER_AD_UNIT_ID != null){
            String[] smartInterAdIds = SMART_INTER_AD_UNIT_ID.split(";");
            for(String id : smartInterAdIds){
                AmericanoSmartInterstitialAdapter smartInterAdapter = new AmericanoSmartInterstitialAdapter();
                smartInterAdapter.Americano_activity = activity;
                smartInterAdapter.Americano_ad_unit = id;
                smartInterAdapter.Americano_SmartInterstitialListener = this;

                Americano_smartInterAdapterList.add(smartInterAdapter);
            }
        }

        // Runs 5 s later on the Looper of the calling thread. Example: at a density of 2.0, 680 dp
        // is 1360 px, so a 1280 px-tall screen gives 1275 < 1360 and is marked low. The 5 px
        // margin also marks a 1362 px screen as low, since 1357 < 1360.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                int targetHeight = AppLovinSdkUtils.dpToPx(Americano_activity, 680);
                if(height-5 < targetHeight){
                    Americano_isLowScreen = true;
                    for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                        adapter.Americano_isLowScreen = true;
                    }
                }

                //init mask view
                AmericanoInitInterMaskView();
            }
        }, 5000);

        //gdpr
        try {
            // MAX initialization is requested both from the consent callback and directly below;
            // Americano_isInitStarted makes it run once, and a later call only passes on its
            // consent.
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .build();

            // Starts the UMP consent update. The update completes asynchronously, so the lambdas
            // below run after this method has returned.
            consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            consentInformation.requestConsentInfoUpdate(
                    activity,
                    params,
                    () -> {
                        // After the consent info updates, a form is shown only if UMP needs one.
                        // Consent is then read, with or without a form error.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity, loadAndShowError -> {
                                    if (loadAndShowError != null) {
                                        Log.w("=====UMP", String.format("%s: %s",
                                                loadAndShowError.getErrorCode(),
                                                loadAndShowError.getMessage()));
                                    }

                                    if (consentInformation.canRequestAds()) {
                                        AmericanoInitMaxAd(activity, initListener, true);
                                    }else{
                                        AmericanoInitMaxAd(activity, initListener, false);
                                    }
                                }
                        );
                    },
                    requestConsentError -> {
                        // An update failure is only logged. The direct call after this block still
                        // starts MAX with the consent state available now.
                        Log.w("=====UMP", String.format("%s: %s",
                                requestConsentError.getErrorCode(),
                                requestConsentError.getMessage()));
                    });

            // Reads the consent state known before the update finishes. This lets ads start
            // without waiting for the form, and the callback above later corrects the consent
            // flag.
            if (consentInformation.canRequestAds()) {
                AmericanoInitMaxAd(activity, initListener, true);
            }else{
                AmericanoInitMaxAd(activity, initListener, false);
            }
        } catch (Exception e) {
            // If the consent flow itself throws, MAX is started with consent treated as given.
            AmericanoInitMaxAd(activity, initListener, true);
        }
        //end gdpr
    }

    /**
     * Inflated without a parent; AmericanoAddInterMaskView supplies full-screen layout params when
     * it attaches the view.
     */
    private void AmericanoInitInterMaskView(){
        Americano_InterMaskView = LayoutInflater.from(Americano_activity).inflate(R.layout.americano_inter_wait_mask_style, null);
    }

    /**
     * Detaches the view first because a View can have only one parent, and adding it a second time
     * would throw.
     */
    private void AmericanoAddInterMaskView(){
        AmericanoRemoveInterMaskView();
        Americano_activity.addContentView(Americano_InterMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void AmericanoRemoveInterMaskView(){
        // Expects the mask to be inflated already. The show methods inflate it on demand before
        // they reach this call.
        ViewGroup parent = (ViewGroup) Americano_InterMaskView.getParent();
        if(parent != null){
            parent.removeView(Americano_InterMaskView);
        }
    }

    /**
     * Set once the SDK reports initialized.
     */
    private boolean Americano_isInitSuccess = false;
    /**
     * Guard for the two init requests made by AmericanoInit, so the SDK is initialized once and
     * later calls only update the consent flag.
     */
    private boolean Americano_isInitStarted = false;
    /**
     * isUserConsent comes from UMP canRequestAds, or is true when the consent flow threw.
     */
    private void AmericanoInitMaxAd(Activity activity, ADInitListener initListener, boolean isUserConsent) {

        if(Americano_isInitStarted){
            AppLovinPrivacySettings.setHasUserConsent(isUserConsent, activity);
            return;
        }
        Americano_isInitStarted = true;

        // Consent is pushed to Firebase and to AppLovin before initializeSdk is called, so the SDK
        // starts with those settings.
        AmericanoFirebaseManager.instance().AmericanoSetGDPRConsent();
        AppLovinPrivacySettings.setHasUserConsent(isUserConsent, activity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, activity);

        // Selects MAX mediation on the SDK instance before initializing it.
        AppLovinSdk.getInstance( Americano_activity ).setMediationProvider("max");
        AppLovinSdk.initializeSdk( Americano_activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {

                // AppLovin SDK is initialized, start loading ads
                initListener.onAdInitSuccess();
                // The listener is told of success before the loads below start.
                Americano_isInitSuccess = true;

                // Starts loading every format. Each load reaches all adapters of its format,
                // including every native, MREC and smart interstitial id.
                AmericanoLoadRewardAd();
                AmericanoLoadInterstitialAd();
                AmericanoLoadNativeAd();
                AmericanoLoadSplashAD();
                AmericanoLoadBannerAD();
                AmericanoLoadNativeBannerAD();
                AmericanoLoadSmartInterstitialAd();

                // In debug builds of the tools manager the MAX mediation debugger opens after
                // init.
                if(AmericanoToolsManager.instance().Americano_isDebug) {
                    AppLovinSdk.getInstance(Americano_activity).showMediationDebugger();
                }
            }
        } );

    }

    private void AmericanoLoadNativeAd(){
        // Each native adapter loads on its own, so several ids can be ready at once with different
        // prices.
        for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
            adapter.AmericanoLoadNativeAdView();
        }
    }

    /**
     * A native adapter counts as ready when it reports a price above zero. True as soon as any
     * adapter does.
     */
    public boolean AmericanoIsNativeADReady(String Americano_scene){
        boolean isReady = false;
        for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
            if(adapter.AmericanoGetADPrice() > 0){
                isReady = true;
                break;
            }
        }
        return isReady;
    }

    /**
     * smart interstitial ad begin
     * */

    private void AmericanoLoadSmartInterstitialAd(){
        for(AmericanoSmartInterstitialAdapter adapter : Americano_smartInterAdapterList){
            adapter.AmericanoLoadInterstitialAd();
        }
    }

    /**
     * Needs the shared cooldown to have passed and any smart adapter to be ready. Example: a
     * splash displayed at t=10000 and a call at t=12500 gives 2500, which is not above 3000, so
     * the result is false.
     */
    private boolean AmericanoIsSmartInterstitialADReady(){
        boolean isReady = false;
        if(System.currentTimeMillis() - Americano_mSplashLastADTime > Americano_mSplashADInterval){
            for(AmericanoSmartInterstitialAdapter adapter : Americano_smartInterAdapterList){
                if(adapter.AmericanoGetADReady()){
                    isReady = true;
                    break;
                }
            }
        }
        return isReady;
    }

    /**
     * Chooses what to show when the app returns, depending on whether a native ad is already open.
     */
    public void AmericanoShowSplashADWithLiftTime(){
        // A native ad is open. It is refreshed, or replaced by a smart interstitial when one is
        // ready and the cooldown has passed.
        if(Americano_native_type != -1){
            boolean isNativeReady = AmericanoIsNativeADReady("splash");
            // Open native views are reloaded and hidden before a new one is picked, so two do not
            // show at once.
            if(isNativeReady){
                for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                    if(adapter.Americano_isOpen){
                        adapter.AmericanoReloadHideView();
                    }
                }
            }

            // A smart interstitial takes precedence over a native ad. Its close callback later
            // re-shows the native ad.
            if(AmericanoIsSmartInterstitialADReady()){
                AmericanoShowSmartInterstitial();
            }
            else{
                if(isNativeReady){
                    // Double.MIN_VALUE is the smallest positive double, so only adapters with a
                    // price above zero can win. With prices [0.5, 1.2, 1.2] the strict comparison
                    // keeps index 1, and Americano_nativeIndex follows it.
                    double price = Double.MIN_VALUE;
                    AmericanoNativeAdapter tempAdapter = null;
                    for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                        double adPrice = adapter.AmericanoGetADPrice();
                        if (adPrice > price){
                            price = adPrice;
                            tempAdapter = adapter;
                            Americano_nativeIndex = Americano_nativeAdapterList.indexOf(adapter);
                        }
                    }
                    if(tempAdapter != null){
                        tempAdapter.AmericanoReloadShowNativeAd(false);
                    }
                }

                // On low screens the banner is reloaded. Otherwise an MREC is shown if ready, or
                // all MRECs are loaded.
                if(Americano_isLowScreen){
                    AmericanoLoadBannerAD();
                }else{
                    AmericanoReloadShowNativeBannerAD();
                }
            }
        }
        else{
            // only show native
            if(AmericanoIsNativeADReady("splash")){
                // No native ad is open, so the highest-priced one is shown in role 2. Its open and
                // close callbacks then send the plain native messages to Unity.
                double price = Double.MIN_VALUE;
                AmericanoNativeAdapter tempAdapter = null;
                for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                    double adPrice = adapter.AmericanoGetADPrice();
                    if (adPrice > price){
                        price = adPrice;
                        tempAdapter = adapter;
                        Americano_nativeIndex = Americano_nativeAdapterList.indexOf(adapter);
                    }
                }
                if(tempAdapter != null) {
                    // Role is set before the show call, so the displayed callback already sees it.
                    Americano_native_type = 2;
                    tempAdapter.AmericanoShowNativeAd();
                }
            }
        }
    }

    @Override
    public void AmericanoOnSmartInterstitialAdClosed() {
        // Restarts the shared cooldown, so splash and smart interstitial stay not ready for the
        // next 3000 ms.
        Americano_mSplashLastADTime = System.currentTimeMillis();
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "Americano_SmartInter_Close");
        if(Americano_native_type != -1){
            // Only when a native ad was open before the smart interstitial. After 500 ms the
            // best-priced native ad is reshown with the flag set to true, and the banner or MREC
            // is refreshed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(AmericanoIsNativeADReady("splash")){
                        double price = Double.MIN_VALUE;
                        AmericanoNativeAdapter tempAdapter = null;
                        for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                            double adPrice = adapter.AmericanoGetADPrice();
                            if (adPrice > price){
                                price = adPrice;
                                tempAdapter = adapter;
                                Americano_nativeIndex = Americano_nativeAdapterList.indexOf(adapter);
                            }
                        }
                        if(tempAdapter != null){
                            tempAdapter.AmericanoReloadShowNativeAd(true);
                        }
                    }

                    if(Americano_isLowScreen){
                        AmericanoLoadBannerAD();
                    }else{
                        AmericanoReloadShowNativeBannerAD();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void AmericanoOnSmartInterstitialAdDisplayed() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=========", "Americano_SmartInter_Open");
    }

    /**
     * smart interstitial ad end
     * */

    public void AmericanohideNativeAd(View unitysendcontentView){
        // Hides the adapter chosen by the most recent price scan, whatever role it was shown in.
        Americano_nativeAdapterList.get(Americano_nativeIndex).AmericanoHideNativeAd(unitysendcontentView);
    }

    /** Interstitial Ad begin  **/
    private void AmericanoLoadInterstitialAd() {
        // Loads the single interstitial adapter built from Americano_INTERSTITIAL_ID.
        Americano_InterstitialAdapter.AmericanoLoadInterstitialAd();
    }

    /**
     * A priced native ad counts as ready because AmericanoShowInterstitialUnity can show one in
     * place of the interstitial.
     */
    public boolean AmericanoIsIntertitialADReady(String Americano_scene){
        if(Americano_InterstitialAdapter.AmericanoGetADPrice() > 0){
            return true;
        }
        else {
            boolean isReady = false;
            for (AmericanoNativeAdapter adapter : Americano_nativeAdapterList) {
                if (adapter.AmericanoGetADPrice() > 0) {
                    isReady = true;
                    break;
                }
            }
            return isReady;
        }
    }

    /**
     * Same rule as AmericanoIsIntertitialADReady, but first logs an "inter_should_show" event with
     * the scene. A failure to log is ignored.
     */
    public boolean AmericanoIsInterstitialADReadyLog(String Americano_scene){
        try {
            JSONObject params = new JSONObject();
            params.put("scene", Americano_scene);
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("inter_should_show", params.toString());
        } catch (Exception e) {
        }
        if(Americano_InterstitialAdapter.AmericanoGetADPrice() > 0){
            return true;
        }
        else {
            boolean isReady = false;
            for (AmericanoNativeAdapter adapter : Americano_nativeAdapterList) {
                if (adapter.AmericanoGetADPrice() > 0) {
                    isReady = true;
                    break;
                }
            }
            return isReady;
        }
    }

    /**
     * Does nothing unless an interstitial or a priced native ad is available. The choice between
     * them is made on the UI thread.
     */
    public void AmericanoShowInterstitialUnity(final String scene){
        if(AmericanoIsInterstitialADReadyLog(scene)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("scene", scene);
                        AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("inter_show", params.toString());
                    } catch (Exception e) {
                    }
                    double price = Double.MIN_VALUE;
                    AmericanoNativeAdapter tempAdapter = null;
                    for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                        double adPrice = adapter.AmericanoGetADPrice();
                        if (adPrice > price){
                            price = adPrice;
                            tempAdapter = adapter;
                            Americano_nativeIndex = Americano_nativeAdapterList.indexOf(adapter);
                        }
                    }
                    double interPrice = Americano_InterstitialAdapter.AmericanoGetADPrice();
                    // For scenes whose name contains "Revive", any priced native ad is shown
                    // before the interstitial. For other scenes the native ad must match or beat
                    // the interstitial price: native 1.0 against interstitial 1.0 shows the
                    // native, and native 0.8 against 1.0 shows the interstitial.
                    if(scene.contains("Revive")){
                        // get revive
                        if(tempAdapter != null){
                            // Role 0 makes the native callbacks report interstitial open and close
                            // to Unity.
                            Americano_native_type = 0;
                            tempAdapter.AmericanoShowNativeAd();
                        }else{
                            if(interPrice > 0){
                                AmericanoShowInterstitial();
                            }
                        }
                    }
                    else{
                        //inter
                        if(tempAdapter != null && price >= interPrice){
                            Americano_native_type = 0;
                            tempAdapter.AmericanoShowNativeAd();
                        }else{
                            if(interPrice > 0){
                                AmericanoShowInterstitial();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Covers the screen with the mask for 800 ms, removes it, and then shows the interstitial.
     * With no mask the interstitial is shown at once.
     */
    private void AmericanoShowInterstitial() {
        if(Americano_InterMaskView == null){
            AmericanoInitInterMaskView();
        }

        if(Americano_InterMaskView == null){
            Americano_InterstitialAdapter.AmericanoShowInterstitialAd();
        }else{
            Americano_activity.runOnUiThread(new Runnable() {
                public void run() {
                    AmericanoAddInterMaskView();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AmericanoRemoveInterMaskView();
                            Americano_InterstitialAdapter.AmericanoShowInterstitialAd();
                        }
                    }, 800);
                }
            });
        }
    }

    /**
     * Same masking as AmericanoShowInterstitial. The first ready smart adapter in list order is
     * shown after the delay. No cooldown is checked here; callers check it first.
     */
    private void AmericanoShowSmartInterstitial() {
        if(Americano_InterMaskView == null){
            AmericanoInitInterMaskView();
        }

        if(Americano_InterMaskView == null){
            for(AmericanoSmartInterstitialAdapter adapter : Americano_smartInterAdapterList){
                if(adapter.AmericanoGetADReady()){
                    adapter.AmericanoShowInterstitialAd();
                    break;
                }
            }
        }else{
            Americano_activity.runOnUiThread(new Runnable() {
                public void run() {
                    AmericanoAddInterMaskView();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AmericanoRemoveInterMaskView();
                            for(AmericanoSmartInterstitialAdapter adapter : Americano_smartInterAdapterList){
                                if(adapter.AmericanoGetADReady()){
                                    adapter.AmericanoShowInterstitialAd();
                                    break;
                                }
                            }
                        }
                    }, 800);
                }
            });
        }
    }

    /**
     * Logs "native_should_show" with the scene, then applies the same price-above-zero rule as
     * AmericanoIsNativeADReady.
     */
    public boolean AmericanoIsNativeADReadyLog(String Americano_scene){
        try {
            JSONObject params = new JSONObject();
            params.put("scene", Americano_scene);
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("native_should_show", params.toString());
        } catch (Exception e) {
        }
        boolean isReady = false;
        for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
            if(adapter.AmericanoGetADPrice() > 0){
                isReady = true;
                break;
            }
        }
        return isReady;
    }

    /**
     * Shows the highest-priced native ad in role 3, so Unity receives the plain native open and
     * close messages.
     */
    public void AmericanoShowNativeUnity(final String scene){
        if(AmericanoIsNativeADReadyLog(scene)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("scene", scene);
                        AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("native_show", params.toString());
                    } catch (Exception e) {
                    }
                    double price = Double.MIN_VALUE;
                    AmericanoNativeAdapter tempAdapter = null;
                    for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                        double adPrice = adapter.AmericanoGetADPrice();
                        if (adPrice > price){
                            price = adPrice;
                            tempAdapter = adapter;
                            Americano_nativeIndex = Americano_nativeAdapterList.indexOf(adapter);
                        }
                    }
                    if(tempAdapter != null){
                        Americano_native_type = 3;
                        tempAdapter.AmericanoShowNativeAd();
                    }
                }
            });
        }
    }

    /**
     * Called once the AppLovin SDK reports it is initialized.
     */
    public interface ADInitListener {
        void onAdInitSuccess();
    }

    @Override
    public void AmericanoOnInterstitialAdClosed() {
        // Only a hint to the JVM to collect garbage; it does not guarantee a collection.
        System.gc();
        // If a native ad was open when the interstitial appeared, it is auto-hidden, using the
        // index from the last price scan.
        if(Americano_native_type != -1){
            Americano_nativeAdapterList.get(Americano_nativeIndex).AmericanoAutoHideNativeAd();
        }
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_CLOSE");
    }

    @Override
    public void AmericanoOnInterstitialAdDisplayed() {
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_OPEN");
    }

    /**
     * Translates the native close into the message for the role it was shown in. Role 1 sends the
     * reward-complete message and then the close message, the same pair the rewarded adapter sends
     * through its own callbacks.
     */
    @Override
    public void AmericanoOnNativeAdClosed() {
        if(Americano_native_type == 0){
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_CLOSE");
        }
        else if(Americano_native_type == 1){
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_COMPLETE");
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_CLOSE");
        }
        else{
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_NATIVE_CLOSE");
        }

        // Cleared before the hide calls below, because both hide methods return early while a
        // native role is set.
        Americano_native_type = -1;

        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===custom_banner_hide");
        if(Americano_isLowScreen){
            AmericanoHideBannerView();
        }else{
            AmericanoHideNativeBannerView();
        }

        System.gc();
    }

    /**
     * Announces the native ad in its role, then shows the banner or MREC beside it.
     */
    @Override
    public void AmericanoOnNativeAdDisplayed() {
        if(Americano_native_type == 0){
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_INTERSTITIAL_OPEN");
        }
        else if(Americano_native_type == 1){
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_OPEN");
        }
        else{
            AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_NATIVE_OPEN");
        }

        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===custom_banner_show");
        if(Americano_isLowScreen){
            AmericanoShowBannerView();
        }else{
            AmericanoShowNativeBannerView();
        }
    }
    /** Interstital Ad end  **/

    /** Rewarded Ad begin  **/
    private void AmericanoLoadRewardAd() {
        // Loads the single rewarded adapter built from Americano_REWARDED_ID.
        Americano_rewardVideoAdapter.AmericanoLoadRewardVideoAd();
    }

    /**
     * Logs "reward_should_show", then reports ready if the rewarded adapter or any native adapter
     * has a price above zero.
     */
    public boolean AmericanoIsRewardADReady(String Americano_scene){
        try {
            JSONObject params = new JSONObject();
            params.put("scene", Americano_scene);
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("reward_should_show", params.toString());
        } catch (Exception e) {
        }
        if(Americano_rewardVideoAdapter.AmericanoGetADPrice() > 0){
            return true;
        }else{
            boolean isReady = false;
            for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                if(adapter.AmericanoGetADPrice() > 0){
                    isReady = true;
                    break;
                }
            }
            return isReady;
        }
    }

    /**
     * Checks no readiness itself. Any priced native ad is shown in role 1 whatever the rewarded
     * price; the rewarded video is used only when no native ad has a price above zero.
     */
    public void AmericanoShowRewardAdUnity(final String scene){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("scene", scene);
                    AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("reward_show", params.toString());
                } catch (Exception e) {
                }
                double price = Double.MIN_VALUE;
                AmericanoNativeAdapter tempAdapter = null;
                for(AmericanoNativeAdapter adapter : Americano_nativeAdapterList){
                    double adPrice = adapter.AmericanoGetADPrice();
                    if (adPrice > price){
                        price = adPrice;
                        tempAdapter = adapter;
                        Americano_nativeIndex = Americano_nativeAdapterList.indexOf(adapter);
                    }
                }
                double rewardPrice = Americano_rewardVideoAdapter.AmericanoGetADPrice();
                if(tempAdapter != null){
                    Americano_native_type = 1;
                    tempAdapter.AmericanoShowNativeAd();
                }else{
                    if(rewardPrice > 0){
                        Americano_rewardVideoAdapter.AmericanoShowRewardVideoAd();
                    }
                }
            }
        });
    }

    @Override
    public void AmericanoOnRewardVideoAdClosed() {
        // Only a hint to the JVM before Unity is told the rewarded ad closed.
        System.gc();
        // Sent on close with no completion check. Completion is reported separately by
        // AmericanoOnRewardVideoAdCompleted.
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_CLOSE");
    }

    @Override
    public void AmericanoOnRewardVideoAdDisplayed() {
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_OPEN");
    }
    @Override
    public void AmericanoOnRewardVideoAdCompleted() {
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_REWARD_COMPLETE");
    }
    /** RewardVideo Ad end  **/

    /** BannerAd begin  **/

    public void AmericanoLoadBannerAD() {
        // Called when ads start and again on the low-screen refresh paths, to load a fresh banner.
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoLoadBannerView");
        Americano_bannerAdapter.AmericanoLoadBannerView();
    }

    public void AmericanoShowBannerView() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoShowBannerView");
        Americano_bannerAdapter.AmericanoShowBannerView();
    }

    /**
     * Skipped while a native ad is open, so the banner paired with it stays visible.
     */
    public void AmericanoHideBannerView() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoHideBannerView");
        if (Americano_native_type != -1) {
            AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===NativeOpenDon'tHideBanner");
            return;
        }
        Americano_bannerAdapter.AmericanoHideBannerView();
    }

    @Override
    public void AmericanoOnBannerViewAdClosed(){
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===banner_closed");
    }

    @Override
    public void AmericanoOnBannerViewDisplayed() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===banner_showed");
        try {
            // Logs a "banner_show" event each time a banner or MREC reports it is displayed. Any
            // exception is swallowed.
            AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("banner_show", null);
        } catch (Exception e) {
        }
    }

    /** BannerAd end  **/

    /** NativeBannerAd(MREC Ad) begin  **/

    public void AmericanoLoadNativeBannerAD() {
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoLoadNativeBannerView");
        // Loads every MREC adapter, one per id in Americano_MREC_ID.
        for(AmericanoMRECAdapter adapter : Americano_mrecAdapterList){
            adapter.AmericanoLoadBannerView();
        }
    }

    /**
     * If any MREC is ready, the open ones are hidden and the first ready one is shown. If none is
     * ready, all are asked to load, and nothing is shown on this call.
     */
    public void AmericanoReloadShowNativeBannerAD() {
        if(AmericanoIsMRECADReady()){
            AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===AmericanoReloadLoadNativeBannerView");
            for(AmericanoMRECAdapter adapter : Americano_mrecAdapterList){
                if(adapter.Americano_isOpen){
                    adapter.AmericanoHideBannerView();
                }
            }
            AmericanoShowNativeBannerView();
        }else{
            AmericanoLoadNativeBannerAD();
        }
    }

    /**
     * True as soon as any MREC adapter has a ready view.
     */
    public boolean AmericanoIsMRECADReady(){
        boolean isReady = false;
        for(AmericanoMRECAdapter adapter : Americano_mrecAdapterList){
            if(adapter.AmericanoIsBannerViewReady()){
                isReady = true;
                break;
            }
        }
        return isReady;
    }

    /**
     * Shows only the first ready MREC in list order.
     */
    public void AmericanoShowNativeBannerView() {
        for(AmericanoMRECAdapter adapter : Americano_mrecAdapterList){
            if(adapter.AmericanoIsBannerViewReady()){
                adapter.AmericanoShowBannerView();
                break;
            }
        }
    }

    public void AmericanoHideNativeBannerView() {
        // Skipped while a native ad is open, so the MREC paired with it stays visible.
        if (Americano_native_type != -1) {
            AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoMediatonManager", "===NativeOpenDon'tHideBanner");
            return;
        }
        for(AmericanoMRECAdapter adapter : Americano_mrecAdapterList){
            if(adapter.Americano_isOpen){
                adapter.AmericanoHideBannerView();
            }
        }
    }
    /** NativeBannerAd(MREC Ad) end  **/

    /** SplashAd begin  **/
    public boolean AmericanoIsSplashADReady() {
        // Needs the shared 3000 ms cooldown to have passed and the splash adapter to report ready.
        if(System.currentTimeMillis() - Americano_mSplashLastADTime > Americano_mSplashADInterval){
            if(Americano_splashAdapter != null){
                return Americano_splashAdapter.AmericanoIsADReady();
            }
        }
        return false;
    }

    /**
     * Handles the launch splash requested by Unity. It runs its logic once per instance and
     * increments the session counter that lets the lifetime splash path work.
     */
    public void AmericanoShowSplashADWithUnity(String scene){
        if(Americano_splashAdapter == null){
            return;
        }
        Americano_sessionLaunchCnt++;

        // The first launch ever on the device finds no stored count, so it stores 1 and shows
        // nothing. On later launches the splash is shown if ready, or set to show itself when it
        // loads.
        if(!Americano_isLaunchSplash){
            Americano_isLaunchSplash = true;
            // The "launch" key in the private "data" preferences records that the app has launched
            // at least once.
            SharedPreferences sharedPreferences = Americano_activity.getSharedPreferences("data", Context.MODE_PRIVATE);
            int launchCnt = sharedPreferences.getInt("launch", 0);
            if(launchCnt != 0){
                if(AmericanoIsSplashADReady()){
                    try {
                        JSONObject params = new JSONObject();
                        params.put("scene", scene);
                        AmericanoFirebaseManager.instance().AmericanoLogFirebaseEvent("splash_show", params.toString());
                    } catch (Exception e) {
                    }
                    Americano_splashAdapter.AmericanoShowSplashAd(scene);
                }else{
                    // Asks the adapter to show the splash as soon as it loads.
                    // AmericanoCancelSplashADWithUnity clears this request.
                    Americano_splashAdapter.Americano_autoShow = true;
                }
            }else{
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("launch", 1);
                // commit writes synchronously, so the flag is stored before this call returns.
                editor.commit();
            }
        }
    }

    /**
     * Clears the auto-show request set by AmericanoShowSplashADWithUnity, so a splash that loads
     * later is not shown.
     */
    public void AmericanoCancelSplashADWithUnity(){
        if(Americano_splashAdapter != null){
            Americano_splashAdapter.Americano_autoShow = false;
        }
    }

    /**
     * Shows the splash on return to the app once the cooldown allows it.
     */
    public void AmericanoShowSplashADWithLifeTime(String scene){
        if(Americano_splashAdapter == null){
            return;
        }
        AmericanoToolsManager.instance().AmericanoLogWithDebug("=====AmericanoFirebase", "showSplashADWithLifeTime");
        // If AmericanoShowSplashADWithUnity has not run yet, this first call only bumps the
        // counter and shows nothing. The next call can then show a splash.
        if(Americano_sessionLaunchCnt == 0){
            Americano_sessionLaunchCnt++;
            return;
        }
        if(AmericanoIsSplashADReady()) {
            Americano_splashAdapter.AmericanoShowSplashAd(scene);
        }
    }

    private void AmericanoLoadSplashAD(){
        // Loads the single splash adapter built from Americano_SPLASH_ID.
        Americano_splashAdapter.AmericanoLoadSplashAD();
    }

    @Override
    public void AmericanoOnSplashAdClosed() {
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_SPLASH_CLOSE");
    }

    @Override
    public void AmericanoOnSplashAdDisplayed() {
        // Display time restarts the shared cooldown, so neither a splash nor a smart interstitial
        // counts as ready for the next 3000 ms.
        Americano_mSplashLastADTime = System.currentTimeMillis();
        AmericanoSendUnityMsg("AmericanoADManager", "AmericanoCallback", "Americano_SPLASH_OPEN");
    }
    /** SplashAd end  **/

    /** ump start  **/
    private ConsentInformation consentInformation;
    /** ump end  **/
}
