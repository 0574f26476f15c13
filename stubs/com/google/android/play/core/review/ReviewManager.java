// Stand-in for Play's in-app review ReviewManager, which cannot be had here. A review can be asked
// for only where the Play Store is installed; the review card is only logged.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    /** The code for "the Play Store was not found on the device". */
    static final int PLAY_STORE_NOT_FOUND = -1;
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new Task<>(new ReviewInfo(), null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, new ReviewException(PLAY_STORE_NOT_FOUND));
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "Review card shown over " + activity.getComponentName().flattenToShortString());
        return new Task<>(null, null);
    }
}
