// Stand-in for the ad SDK's controller, which the registries here don't serve: it holds the
// application Context that the SDK was started with.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public class c {
    private static final c INSTANCE = new c();
    private Context context;

    public static c m() {
        return INSTANCE;
    }

    /** Starts the SDK with the app's Context. */
    public void a(Context context) {
        this.context = context;
    }

    public Context c() {
        return context;
    }
}
