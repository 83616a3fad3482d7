/*
 * Loads rewarded video ads by walking the configured unit ID list from a given index, keeps one
 * loaded ad, and plays it, reporting results to an Integer callback. The constructor builds a
 * screen-sized ad config and preloads unit 0 with no callback. playRewardVideo stores the result
 * callback, then either shows the loaded ad or loads from unit 0 with a callback that shows it
 * once loaded. Load errors go to RewardLoadListener, which schedules the next index on retryTimer;
 * a newer load or a release swaps that timer out, so stale retries are dropped. Codes sent are 0
 * for failure or no reward, 1 for a rewarded close, 2 for shown and 4 for clicked.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.webkit.ValueCallback;

import app.config.AppConfig;
import com.hs.utils.DisplayUtils;
import com.hs.utils.ToastUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;

// 奖励视频广告管理类
public class RewardVideoManager {

    /**
     * Replaced on every real load attempt; each RewardLoadListener keeps the timer current at its
     * start and retries only while it is still this one.
     */
    Timer retryTimer = null;
    /**
     * The single loaded ad, shared with RewardLoadListener, which destroys the old one when a
     * newer ad arrives.
     */
    MMRewardVideoAd rewardVideoAd = null;
    private MMAdConfig adConfig = null;
    /**
     * Set only from onAdReward and read when the ad closes, to choose between codes 1 and 0.
     */
    private boolean rewardGranted = false;
    private Size screenSize = null;
    Context context = null;
    /**
     * Set by playRewardVideo and kept afterwards, so loadAd can report 0 to the last play caller
     * when the unit list runs out.
     */
    private ValueCallback<Integer> resultCallback = null;
    private String currentAdUnitId=null;

    // 构造函数
    public RewardVideoManager(Context context) {
        // The context must be an Activity, because it is cast for the screen size, the reward
        // activity and showAd; any other Context throws ClassCastException.
        this.context = context;

        // 获取屏幕尺寸
        screenSize = DisplayUtils.getScreenSize((Activity)context);

        // 广告配置
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = screenSize.getHeight();
        adConfig.imageWidth = screenSize.getWidth();
        adConfig.viewWidth = screenSize.getWidth();
        adConfig.viewHeight = screenSize.getHeight();
        adConfig.rewardCount = 0;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity((Activity) this.context);

        // 加载广告
        loadAd(0, null);
    }

    // 加载广告
    final void loadAd(final int index, final ValueCallback callback) {
        // 列表为空
        if (AppConfig.adUnitIds.isEmpty() || (index >= AppConfig.adUnitIds.size())) {
            // 仍然调用完成回调，优化体验效果
            if (resultCallback!=null) {
                // Reached when the list is empty or a retry walks past the end. For example, with
                // one unit, a failed load of index 0 retries index 1 and ends here.
                resultCallback.onReceiveValue(0);
            }

            // 显示广告加载失败提示信息
            if (index >= AppConfig.adUnitIds.size()) {
                // With an empty list, index 0 is already at or past size 0, so the toast shows
                // here too.
                ToastUtil.show(context, "暂无视频，请稍后再试...");
            }
            return;
        }

        // 获取当前要加载的广告ID
        currentAdUnitId = AppConfig.adUnitIds.get(index);

        // 无效ID？
        if (TextUtils.isEmpty(currentAdUnitId)) {
            // Empty or null IDs are skipped at once, without a timer delay. For example, the list
            // ["", "A"] goes straight to index 1 with the same callback.
            loadAd(index+1, callback);  // 递归加载下一个，尝试下一个ID
            return;
        }

        // 初始化定时器
        if (retryTimer != null) {
            // Cancelling drops any retry still pending from an earlier load. The new Timer also
            // makes earlier listeners fail their identity check.
            retryTimer.cancel();
            retryTimer = null;
        }
        retryTimer = new Timer();

        // 创建奖励广告对象
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(context, currentAdUnitId);

        // 初始化广告对象
        rewardVideo.onCreate();

        // 加载广告
        rewardVideo.load(adConfig, new RewardLoadListener(this, callback, index));
    }

    // 释放资源
    public void release() {
        // Also cancels the retry timer, so no pending retry runs after release.
        if (rewardVideoAd != null) {
            // After release, the next playRewardVideo finds no ad and loads again from unit 0.
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    // 显示广告
    private void showAd() {
        // Cleared before each play, so a reward from an earlier play can't turn this close into
        // code 1.
        rewardGranted = false;

        // 设置广告事件监听
        rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(final MMRewardVideoAd ad) {
                    // show成功回调
                    if (resultCallback !=null) {
                        // Code 2 means the ad is on screen; a later close still sends 1 or 0.
                        resultCallback.onReceiveValue(2);
                    }
                }

                @Override
                public void onAdClosed(final MMRewardVideoAd ad) {
                    // 广告被关闭的回调
                    if (resultCallback !=null) {
                        // rewardGranted is only set in onAdReward and is cleared before each play.
                        resultCallback.onReceiveValue(rewardGranted?1:0);
                    }
                }

                @Override
                public void onAdVideoComplete(final MMRewardVideoAd ad) {
                    // 视频播放完毕的回调
                }

                @Override
                public void onAdVideoSkipped(final MMRewardVideoAd ad) {
                    // 视频播放被跳过的回调
                    ToastUtil.show(context, "视频未播放完成，无法获取奖励");
                }

                @Override
                public void onAdClicked(final MMRewardVideoAd ad) {
                    // 视频被点击的回调
                    if (resultCallback !=null) {
                        // Code 4 is sent on each click, besides the close code.
                        resultCallback.onReceiveValue(4);
                    }
                }

                @Override
                public void onAdError(final MMRewardVideoAd ad, final MMAdError error) {
                    // A playback error is logged and reported as 0, the same as an unrewarded
                    // close.
                    Log.e("RewardVideo", error.errorMessage);
                    ToastUtil.show(context, "奖励视频播放失败，请稍后再试...");
                    if (resultCallback !=null) {
                        resultCallback.onReceiveValue(0);
                    }
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    // 记录奖励是否有效
                    rewardGranted = reward.isValid;
                }
            });

        // The ad plays on the Activity given to the constructor.
        rewardVideoAd.showAd((Activity)context);
    }

    // 播放广告
    public void playRewardVideo(ValueCallback<Integer> callback) {
        // Replaces any earlier callback, so results from an older play now go to this caller.
        resultCallback = callback;
        if (rewardVideoAd!= null) {
            // A preloaded ad, such as the one started by the constructor, plays at once.
            showAd();
        }
        else {
            // This callback runs only when some unit loads. If every unit fails, loadAd sends 0 to
            // resultCallback instead.
            loadAd(0, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    // 加载成功回调
                    showAd();
                }
            });
        }
    }
}
