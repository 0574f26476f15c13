// Stand-in for AppLovin MAX's MaxAd, which cannot be had here. It also holds the stand-in ad
// network: FILLS, the one table that says which ad unit fills with an ad of what revenue.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class MaxAd {
    /** Ad unit id to the revenue (USD) of the ad that unit fills. Tests and examples fill it. */
    public static final Map<String, Double> FILLS = new HashMap<>();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue;

    private MaxAd(String adUnitId, MaxAdFormat format, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = revenue;
    }

    /** Posts the answer to a load: the unit's ad, or null and a 204 "No Fill" error. */
    public static void load(String adUnitId, MaxAdFormat format, BiConsumer<MaxAd, MaxError> answer) {
        Double revenue = FILLS.get(adUnitId);
        post(() -> {
            if (revenue == null) {
                answer.accept(null, new MaxError(204, "No Fill"));
            } else {
                answer.accept(new MaxAd(adUnitId, format, revenue), null);
            }
        });
    }

    /** Every callback of the SDK reaches the app through the main Looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        // Always "AppLovin" here; in AppLovin MAX it names whichever network served the ad.
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }
}
