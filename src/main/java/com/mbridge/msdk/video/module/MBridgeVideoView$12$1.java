/*
 * Handles a click on a video view: it tags the click source on the enclosing view's b_3, then
 * sends it to a template-specific handler or to a "video_play_click" report.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a;

final class MBridgeVideoView$12$1 extends a {
    /**
     * Enclosing listener, whose this$0 reaches the video view.
     */
    final MBridgeVideoView$12 outer;

    MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
        this.outer = outer;
    }

    @Override
    protected final void onNoDoubleClick(View view) {
        // Text views report click source 1, any other view reports 2
        if(view instanceof TextView) {
            // Source is set before dispatch, so both branches below see it.
            this.outer.this$0.b_3.setTriggerClickSource(1);
        }
        else {
            this.outer.this$0.b_3.setTriggerClickSource(2);
        }

        // Reward template mode 902 takes its own click path
        if(this.outer.this$0.b_3.getRewardTemplateMode() != null && this.outer.this$0.b_3.getRewardTemplateMode().f() == 902) {
            MBridgeVideoView.access$11700(this.outer.this$0);
        }
        else {
            // Reached when no template mode is set or its f() is not 902.
            MBridgeVideoView.access$11800(this.outer.this$0, "video_play_click");
        }
    }
}
