// Stand-in for the ad SDK's video view, which the registries here don't serve: a click on it runs
// MBridgeVideoView$12$1, and each click path keeps what it handled.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView extends View {
    CampaignEx b_3;
    /** Clicks taken by the reward template's own path. */
    int templateClicks;
    /** What the ordinary click path reported, in order. */
    final List<String> reportedClicks = new ArrayList<>();

    public MBridgeVideoView(Context context, CampaignEx campaign) {
        super(context);
        b_3 = campaign;
        setOnClickListener(new MBridgeVideoView$12$1(new MBridgeVideoView$12(this)));
    }

    static void access$11700(MBridgeVideoView view) {
        view.templateClicks++;
    }

    static void access$11800(MBridgeVideoView view, String click) {
        Log.i("MBridgeVideoView", click);
        view.reportedClicks.add(click);
    }
}
