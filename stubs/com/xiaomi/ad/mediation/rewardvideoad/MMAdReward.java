package com.xiaomi.ad.mediation.rewardvideoad;

/** 替身（stand-in）：激励视频的奖励 */
public class MMAdReward {
    public boolean isValid;

    public MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
