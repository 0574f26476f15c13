// Stand-in for the ad SDK's campaign, which the registries here don't serve.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    private String id;
    private int fca;
    private int fcb;
    private String campaignUnitId;
    private int triggerClickSource;
    private RewardTemplateMode rewardTemplateMode;

    /** The reward template that a rewarded campaign plays in; f() is its id. */
    public static class RewardTemplateMode {
        private final int templateId;

        public RewardTemplateMode(int templateId) {
            this.templateId = templateId;
        }

        public int f() {
            return templateId;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFca() {
        return fca;
    }

    public int getFcb() {
        return fcb;
    }

    public String getCampaignUnitId() {
        return campaignUnitId;
    }

    public void setCampaignUnitId(String campaignUnitId) {
        this.campaignUnitId = campaignUnitId;
    }

    public int getTriggerClickSource() {
        return triggerClickSource;
    }

    public void setTriggerClickSource(int triggerClickSource) {
        this.triggerClickSource = triggerClickSource;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public void setRewardTemplateMode(RewardTemplateMode rewardTemplateMode) {
        this.rewardTemplateMode = rewardTemplateMode;
    }
}
