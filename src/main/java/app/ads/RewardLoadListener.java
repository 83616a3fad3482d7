package app.ads;

import android.webkit.ValueCallback;

import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Handles the load result for one ad unit index. A load error schedules index+1 after 1000 ms on
 * the manager's retry timer.
 */
class RewardLoadListener implements MMAdRewardVideo.RewardVideoAdListener {
    final RewardVideoManager manager;
    final ValueCallback callback;
    final int index;

    RewardLoadListener(RewardVideoManager manager, ValueCallback callback, int index) {
        this.manager = manager;
        this.callback = callback;
        this.index = index;
    }

    // 加载成功回调
    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd Ad) {
        // A loaded ad replaces the previous one after release. A null ad ends the chain with a
        // toast, and no further unit is tried.
        if (Ad != null) {
            // 确保显示前释放之前对象
            manager.release();
            // 有广告
            manager.rewardVideoAd = Ad;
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
        // 一秒后尝试下一个广告位
        manager.retryTimer.schedule(new RewardRetryTask(this), 1000);
    }
}
