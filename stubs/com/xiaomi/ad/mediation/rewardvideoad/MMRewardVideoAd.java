package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * 替身（stand-in）：一条已加载的激励视频。showAd 立即按顺序回调展示、播完、有效奖励、关闭
 * （用户跳过时为展示、跳过、关闭）；监听器留在 interactionListener，测试可驱动其余回调。
 */
public class MMRewardVideoAd {
    /** 最近加载出的广告，供测试读取 */
    public static MMRewardVideoAd lastLoaded;
    /** 用户是否跳过视频，只由测试改动 */
    public static boolean userSkips = false;

    public RewardVideoAdInteractionListener interactionListener;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(Activity activity) {
        interactionListener.onAdShown(this);
        if (userSkips) {
            interactionListener.onAdVideoSkipped(this);
        } else {
            interactionListener.onAdVideoComplete(this);
            interactionListener.onAdReward(this, new MMAdReward(true));
        }
        interactionListener.onAdClosed(this);
    }

    public void destroy() {
        interactionListener = null;
    }
}
