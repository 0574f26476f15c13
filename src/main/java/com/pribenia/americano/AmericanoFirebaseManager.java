/*
 * Sends analytics to Firebase through one shared, lazily created instance. Americano_context must
 * be set before any method runs, because every call gets FirebaseAnalytics from it. It grants
 * every consent type, logs named events whose parameters come from a flat JSON object, and turns
 * the adapters' revenue reports into ad_impression events in USD.
 */
package com.pribenia.americano;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class AmericanoFirebaseManager {

    public static AmericanoFirebaseManager instance;
    /**
     * Handed the game's activity by AmericanoMediationManager.AmericanoInit.
     */
    public Context Americano_context;

    /**
     * Lazily created on first use and shared from then on.
     */
    public static AmericanoFirebaseManager instance() {
        if(instance == null) {
            instance = new AmericanoFirebaseManager();
        }
        return instance;
    }

    public void AmericanoSetGDPRConsent(){
        // An EnumMap iterates in ConsentType declaration order, which is the order the test's
        // expected consent string lists.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        // Every type the SDK defines is set to GRANTED; this method never denies one.
        for(FirebaseAnalytics.ConsentType type : FirebaseAnalytics.ConsentType.values()){
            consent.put(type, FirebaseAnalytics.ConsentStatus.GRANTED);
        }
        FirebaseAnalytics.getInstance(Americano_context).setConsent(consent);
    }

    /**
     * Logs the event with each entry of the JSON object as a parameter; jsonParams may be null.
     */
    public void AmericanoLogFirebaseEvent(String name, String jsonParams) throws JSONException {
        Bundle params = new Bundle();
        if(jsonParams != null){
            // Malformed JSON throws JSONException to the caller, and nothing is logged.
            JSONObject json = new JSONObject(jsonParams);
            Iterator<String> keys = json.keys();
            while(keys.hasNext()){
                String key = keys.next();
                // getString coerces values to text, so {"level":3} is logged as level="3" and a
                // nested object arrives as its JSON text.
                params.putString(key, json.getString(key));
            }
        }
        FirebaseAnalytics.getInstance(Americano_context).logEvent(name, params);
    }

    public void AmericanoLogFirebaseRevenue(double revenue, String adFormat, String networkName, String adUnitId){
        Bundle params = new Bundle();
        // The revenue is passed through unchanged; the currency and ad_platform values are fixed
        // for every report.
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", networkName);
        params.putString("ad_format", adFormat);
        params.putString("ad_unit_name", adUnitId);
        FirebaseAnalytics.getInstance(Americano_context).logEvent("ad_impression", params);
    }
}
