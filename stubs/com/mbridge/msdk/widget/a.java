// Stand-in for the ad SDK's click listener, which the registries here don't serve: a click that
// comes within MIN_CLICK_INTERVAL of the last one is ignored.
package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class a implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(view);
    }

    protected abstract void onNoDoubleClick(View view);
}
