// Stand-in for the ad SDK's log tool, which the registries here don't serve.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class af {
    public static void b(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
