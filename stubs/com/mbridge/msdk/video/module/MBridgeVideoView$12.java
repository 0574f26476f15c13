// Stand-in for the ad SDK's holder of the video view for its click listener, which the registries
// here don't serve. It declares no nested class, so javac makes no MBridgeVideoView$12$1 of its own.
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$12 {
    final MBridgeVideoView this$0;

    MBridgeVideoView$12(MBridgeVideoView view) {
        this$0 = view;
    }
}
