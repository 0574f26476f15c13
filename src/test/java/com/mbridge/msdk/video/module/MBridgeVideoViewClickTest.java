/*
 * Robolectric tests that build an MBridgeVideoView for a campaign with a chosen reward template
 * mode, fire its click listener with a chosen view, and check the recorded click source and which
 * click path ran.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: a click on the video view through MBridgeVideoView$12$1. */
@RunWith(RobolectricTestRunner.class)
public class MBridgeVideoViewClickTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MBridgeVideoView click(CampaignEx.RewardTemplateMode mode, View clicked) {
        CampaignEx campaign = new CampaignEx();
        campaign.setRewardTemplateMode(mode);
        MBridgeVideoView view = new MBridgeVideoView(context, campaign);
        // The listener is invoked directly through the shadow. This skips touch dispatch and lets
        // the clicked view differ from the video view itself.
        shadowOf(view).getOnClickListener().onClick(clicked);
        return view;
    }

    @Test
    public void textClicksAreSourceOneAndOtherViewsTwo() {
        // With no template mode, a TextView click records source 1 and a plain View records source
        // 2.
        assertEquals(1, click(null, new TextView(context)).b_3.getTriggerClickSource());
        assertEquals(2, click(null, new View(context)).b_3.getTriggerClickSource());
    }

    @Test
    public void template902TakesItsOwnPathAndOthersReportVideoPlayClick() {
        // Mode 902 counts one template click and reports nothing.
        MBridgeVideoView template902 = click(new CampaignEx.RewardTemplateMode(902), new View(context));
        assertEquals(1, template902.templateClicks);
        assertEquals(List.of(), template902.reportedClicks);

        // Any other mode, here 802, or no mode at all takes the other path and reports a single
        // video_play_click.
        MBridgeVideoView other = click(new CampaignEx.RewardTemplateMode(802), new View(context));
        assertEquals(0, other.templateClicks);
        assertEquals(List.of("video_play_click"), other.reportedClicks);
        assertEquals(List.of("video_play_click"), click(null, new View(context)).reportedClicks);
    }
}
