// Stand-in for the ad SDK's database, which the registries here don't serve: one per Context,
// kept in memory.
package com.mbridge.msdk.foundation.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class g {
    private static final Map<Context, g> DATABASES = new HashMap<>();
    j frequencyStore;

    public static synchronized g a(Context context) {
        return context == null ? null : DATABASES.computeIfAbsent(context, key -> new g());
    }
}
