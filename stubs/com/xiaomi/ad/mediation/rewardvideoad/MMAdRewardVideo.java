package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.HashSet;
import java.util.Set;

/**
 * 替身（stand-in）：小米 MiMo 激励视频加载器。不连接任何服务；
 * 测试标为无填充的广告位报错，其余广告位加载出一条广告。
 */
public class MMAdRewardVideo {
    /** 无填充的广告位，只由测试改动 */
    public static final Set<String> unfilledUnits = new HashSet<String>();

    private final String adUnitId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (unfilledUnits.contains(adUnitId)) {
            listener.onRewardVideoAdLoadError(new MMAdError("no fill: " + adUnitId));
        } else {
            MMRewardVideoAd.lastLoaded = new MMRewardVideoAd();
            listener.onRewardVideoAdLoaded(MMRewardVideoAd.lastLoaded);
        }
    }
}
