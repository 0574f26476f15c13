/*
 * Records that a campaign was handled, then hands the campaign to its owner to update views. A
 * data object is looked up from a context. When it exists and b does not report the campaign id, a
 * new record is saved holding the id, the getFca and getFcb values, 0, 1 and the current time.
 * Otherwise only the id is passed to a.
 */
package com.mbridge.msdk.video.bt.a;

import com.mbridge.msdk.foundation.db.g;
import com.mbridge.msdk.foundation.db.j;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.af;

final class RecordCampaignRunnable implements Runnable {
    final CampaignEx campaign;
    final a owner;

    RecordCampaignRunnable(a owner, CampaignEx campaign) {
        this.owner = owner;
        this.campaign = campaign;
    }

    @Override
    public final void run() {
        try {
            j dao = j.a(g.a(com.mbridge.msdk.foundation.controller.c.m().c()));
            if (dao != null) {
                if (!dao.b(this.campaign.getId())) {
                    com.mbridge.msdk.foundation.entity.g record = new com.mbridge.msdk.foundation.entity.g();
                    record.a(this.campaign.getId());
                    record.b(this.campaign.getFca());
                    record.c(this.campaign.getFcb());
                    record.a(0);
                    record.d(1);
                    record.a(System.currentTimeMillis());
                    dao.a(record);
                } else {
                    dao.a(this.campaign.getId());
                }
            }

            // Runs even when the lookup gave null, but is skipped if the record step throws. Every
            // Throwable is logged, not rethrown.
            this.owner.operateViews(this.campaign.getCampaignUnitId(), this.campaign);
        } catch (Throwable e) {
            af.b("OperateViews", e.getMessage(), e);
        }
    }
}
