/*
 * Singleton that wraps the game-center login and exit calls and the ad SDK for one Activity
 * context. login hands the SDK result to LoginProcessListener, which either marks loggedIn and
 * calls back, exits, or opens showLoginFailedDialog, whose retry button calls login again with the
 * same callback. The reward video manager is created on the first showRewardVideo and dropped by
 * releaseRewardVideo. handler and timeoutTask are shared with the listener so a pending timeout is
 * removed once login ends. Each getInstance call rebinds the shared context.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;

import app.ads.RewardVideoManager;
import app.config.AppConfig;
import com.hs.utils.DisplayUtils;
import com.hs.views.ConfirmDialog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class LoginManager {
    private Context context = null;
    /**
     * Stays empty and is passed as the token to MiMoNewSdk.init.
     */
    private String appToken = "";
    private RewardVideoManager rewardVideoManager = null;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first loads this class.
     */
    Handler handler = new Handler();
    Runnable timeoutTask = null;

    protected final static LoginManager instance = new LoginManager();
    /**
     * Set to true only by LoginProcessListener on code 0 and never reset, so after that every
     * failure dialog is suppressed.
     */
    boolean loggedIn = false;

    public static LoginManager getInstance(Context context) {
        // Each call replaces the context for every user of the singleton; it must be an Activity,
        // since login, dialogs and exit cast it.
        instance.context = context;
        return instance;
    }

    // 安全退出程序
    final void exitApp() {
        if (context!=null) {
            ((Activity)context).finish();
        }
        // Ends the process right after asking the Activity to finish.
        System.exit(0);
    }

    // 退出游戏
    private void exitGame() {
        MiCommplatform.getInstance().miAppExit((Activity)context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Exits only on code 10001; any other code returns and the app keeps running.
                if (code == 10001) {
                    ((Activity)context).finish();
                    System.exit(0);
                }
            }
        });
    }

    // 登录失败对话框
    final void showLoginFailedDialog(ValueCallback callback) {
        // 取消超时检查任务
        handler.removeCallbacks(timeoutTask);

        // 已经登录成功，不再显示登录失败对话框
        if (loggedIn) {
            return;
        }

        // 登录失败，提示用户选择重新登录或退出程序
        ((Activity)context).runOnUiThread(new Runnable() {
            public void run() {
                // 创建对话框
                final ConfirmDialog dialog = new ConfirmDialog(context, "提示", "登陆失败，\n是否重新登入？");

                // 设置取消按钮点击监听器，点击后退出应用程序
                dialog.setNegativeButton("退出游戏", new ConfirmDialog.NegativeListener() {
                    @Override
                    public void onNegativeClick() {
                        exitApp();
                    }
                });

                // 设置确定按钮点击监听器，点击后重新登录
                dialog.setPositiveButton("重新登入", new ConfirmDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        // 验证回调是否有效
                        if (callback!=null) {
                            // Retry runs the callback before dismissing. With the retry classes,
                            // this calls login again.
                            callback.onReceiveValue(null);
                        }
                        dialog.dismiss(); // 关闭对话框
                    }
                });

                // 显示对话框
                dialog.show();
            }
        });

    }

    // 显示奖励广告
    public void showRewardVideo(ValueCallback<Integer> callback) {
        // Creating the manager also starts a preload of unit 0, which the play call that follows
        // may use.
        if (rewardVideoManager == null) {
            rewardVideoManager = new RewardVideoManager(context);
        }
        rewardVideoManager.playRewardVideo(callback);
    }

    // 初始化广告SDK
    public void initMiMoSdk() {
        MiMoNewSdk.init(context, AppConfig.appId, this.appToken,
                new MIMOAdSdkConfig.Builder().setDebug(DisplayUtils.isDebug(context)).build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int code) {
                    }
                });
    }

    // 执行登录
    public void login(final ValueCallback<Boolean> callback) {
        try {
            // Exceptions thrown by miLogin lead to the failure dialog. Its retry calls login again
            // with the same callback, so repeated failures cycle through the dialog.
            MiCommplatform.getInstance().miLogin((Activity)context, new LoginProcessListener(this, callback));
        } catch (Exception e) {
            // 异常，提示用户重新登录
            showLoginFailedDialog(new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    login(callback);
                }
            });
        }
    }

    // 释放RewardVideo Manager
    public void releaseRewardVideo() {
        if (rewardVideoManager != null) {
            rewardVideoManager.release();
        }
        // Cleared even when already null, so the next showRewardVideo always builds a fresh
        // manager.
        rewardVideoManager = null;
    }

    // 安全退出游戏
    public void exitGameSafely() {
        // 调用游戏退出接口
        try {
            exitGame();
        } catch (Exception e) {
            ((Activity)context).finish();
            System.exit(0);
        }
    }

    // 通用回调调用
    public void invokeCallback(ValueCallback callback) {
        // A null callback is ignored; otherwise it receives null.
        if (callback!=null) {
            callback.onReceiveValue(null);
        }
    }
}
