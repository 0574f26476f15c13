// Stand-in for the ad SDK's owner of the shown campaigns' views, which the registries here don't
// serve: it records each shown campaign off the main thread, then keeps what operateViews got.
package com.mbridge.msdk.video.bt.a;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class a {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /** "unit id/campaign id" of each campaign handed to operateViews, in order. */
    public final List<String> operatedViews = new ArrayList<>();

    /** A campaign was shown: record it and operate its views. */
    public Future<?> a(CampaignEx campaign) {
        return WORKER.submit(new RecordCampaignRunnable(this, campaign));
    }

    public synchronized void operateViews(String unitId, CampaignEx campaign) {
        operatedViews.add(unitId + "/" + campaign.getId());
    }
}
