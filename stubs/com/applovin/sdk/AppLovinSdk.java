// Stand-in for AppLovin's SDK entry point, which cannot be had here: it has no network to start,
// so initialising only tells the listener, on the main Looper.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
        MaxAd.post(() -> listener.onSdkInitialized(configuration));
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Only logs here; in AppLovin MAX this opens the Mediation Debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "Mediation debugger, provider " + mediationProvider + ", ad units " + MaxAd.FILLS);
    }
}
