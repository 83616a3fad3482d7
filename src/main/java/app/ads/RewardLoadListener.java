package app.ads;

import android.webkit.ValueCallback;

import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;

/**
 * Handles the load result for one ad unit index. A load error schedules index+1 after 1000 ms on
 * the timer that was current when this load started, unless a newer load or a release has
 * replaced it.
 */
class RewardLoadListener implements MMAdRewardVideo.RewardVideoAdListener {
    final RewardVideoManager manager;
    final ValueCallback callback;
    final int index;
    final Timer timer;

    RewardLoadListener(RewardVideoManager manager, ValueCallback callback, int index) {
        this.manager = manager;
        this.callback = callback;
        this.index = index;
        this.timer = manager.retryTimer;
    }

    // 加载成功回调
    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        // A loaded ad replaces the previous one, which is destroyed. A null ad ends the chain with
        // a toast, and no further unit is tried.
        if (ad != null) {
            // 确保显示前释放之前对象
            if (manager.rewardVideoAd != null) {
                manager.rewardVideoAd.destroy();
            }
            // 有广告
            manager.rewardVideoAd = ad;
            // 调用完成回调
            if (callback != null) {
                callback.onReceiveValue(null);
            }
        } else {
            // 没有广告
            ToastUtil.show(manager.context, "暂无视频，请稍后再试...");
        }
    }

    // 错误回调
    @Override
    public void onRewardVideoAdLoadError(final MMAdError error) {
        // 一秒后尝试下一个广告位；已被新的加载取代或已释放则不再尝试
        if (timer == manager.retryTimer) {
            timer.schedule(new RewardRetryTask(this), 1000);
        }
    }
}
