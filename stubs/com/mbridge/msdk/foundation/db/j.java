// Stand-in for the ad SDK's campaign frequency store, which the registries here don't serve: the
// records of shown campaigns, kept in memory by campaign id.
package com.mbridge.msdk.foundation.db;

import java.util.HashMap;
import java.util.Map;

public class j {
    private final Map<String, com.mbridge.msdk.foundation.entity.g> records = new HashMap<>();

    public static synchronized j a(g database) {
        if (database == null) {
            return null;
        }
        if (database.frequencyStore == null) {
            database.frequencyStore = new j();
        }
        return database.frequencyStore;
    }

    /** Whether a record of the campaign is kept. */
    public synchronized boolean b(String campaignId) {
        return records.containsKey(campaignId);
    }

    public synchronized void a(com.mbridge.msdk.foundation.entity.g record) {
        records.put(record.getId(), record);
    }

    /** Counts one more show of a kept campaign. */
    public synchronized void a(String campaignId) {
        com.mbridge.msdk.foundation.entity.g record = records.get(campaignId);
        record.d(record.getShowCount() + 1);
    }

    public synchronized com.mbridge.msdk.foundation.entity.g get(String campaignId) {
        return records.get(campaignId);
    }
}
