package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 替身（stand-in）：小米 MiMo 激励视频加载器。不连接任何服务；
 * 测试标为无填充的广告位报错，其余广告位加载出一条广告。真实 SDK 异步加载：
 * deferLoads 为真时结果留在 pendingLoads，由测试按序交付。
 */
public class MMAdRewardVideo {
    /** 无填充的广告位，只由测试改动 */
    public static final Set<String> unfilledUnits = new HashSet<String>();
    /** 是否推迟交付加载结果，只由测试改动 */
    public static boolean deferLoads = false;
    public static final List<Runnable> pendingLoads = new ArrayList<Runnable>();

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

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (unfilledUnits.contains(adUnitId)) {
                    listener.onRewardVideoAdLoadError(new MMAdError("no fill: " + adUnitId));
                } else {
                    MMRewardVideoAd.lastLoaded = new MMRewardVideoAd();
                    listener.onRewardVideoAdLoaded(MMRewardVideoAd.lastLoaded);
                }
            }
        };
        if (deferLoads) {
            pendingLoads.add(result);
        } else {
            result.run();
        }
    }
}
