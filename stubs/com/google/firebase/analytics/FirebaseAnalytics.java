// Stand-in for Firebase Analytics, which cannot be had here: events and consent changes are
// written to the log (tag "FirebaseAnalytics") and never uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new HashMap<>();

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    /** One per app. */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), app -> new FirebaseAnalytics());
    }

    /**
     * Logs any name and params here; Firebase drops events with invalid or reserved names.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", text.toString());
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        Log.i("FirebaseAnalytics", "consent " + consentSettings);
    }
}
