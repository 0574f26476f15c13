/*
 * Robolectric tests for a(campaign) on a fresh a object. Each test waits on the returned future,
 * then checks the show count read back from the store and the views list. With the context set,
 * two calls for one id count 2 shows. With a null context the store read is null, but
 * operatedViews still grows.
 */
package com.mbridge.msdk.video.bt.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.c;
import com.mbridge.msdk.foundation.db.g;
import com.mbridge.msdk.foundation.db.j;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: a shown campaign is recorded in the frequency store, then handed to operateViews. */
@RunWith(RobolectricTestRunner.class)
public class RecordCampaignRunnableTest {
    private static CampaignEx campaign(String id) {
        CampaignEx campaign = new CampaignEx();
        campaign.setId(id);
        // Every campaign shares this unit, so operatedViews entries read "unit-7/<id>".
        campaign.setCampaignUnitId("unit-7");
        return campaign;
    }

    @Test
    public void campaignShownTwiceIsKeptOnceAndCounted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        c.m().a(app);
        a owner = new a();
        // get() blocks until the work finishes, so the assertions see its results.
        owner.a(campaign("c-1")).get();
        owner.a(campaign("c-1")).get();
        // Both calls use id c-1, so one record is expected with a count of 2.
        assertEquals(2, j.a(g.a(app)).get("c-1").getShowCount());
        assertEquals(List.of("unit-7/c-1", "unit-7/c-1"), owner.operatedViews);
    }

    @Test
    public void withoutTheSdkContextNothingIsKeptButViewsAreOperated() throws Exception {
        // Null here is the condition this test is about; the first test passes the application
        // instead.
        c.m().a(null);
        a owner = new a();
        owner.a(campaign("c-2")).get();
        assertEquals(List.of("unit-7/c-2"), owner.operatedViews);
        assertNull(j.a(g.a(null)));
    }
}
