// Stand-in for the ad SDK's campaign frequency record, which the registries here don't serve.
package com.mbridge.msdk.foundation.entity;

public class g {
    private String id;
    private int fca;
    private int fcb;
    private int count;
    private int showCount;
    private long time;

    public void a(String id) {
        this.id = id;
    }

    public void b(int fca) {
        this.fca = fca;
    }

    public void c(int fcb) {
        this.fcb = fcb;
    }

    public void a(int count) {
        this.count = count;
    }

    public void d(int showCount) {
        this.showCount = showCount;
    }

    public void a(long time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public int getShowCount() {
        return showCount;
    }
}
