package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

/**
 * 替身（stand-in）：小米游戏中心登录 SDK。不连接任何服务；
 * 登录与退出按下面的结果码回调，结果码只由测试改动。
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private static final String uid = UUID.randomUUID().toString();

    /** 登录结果码，0 为成功 */
    public static int loginCode = 0;
    /** 不为 null 时 miLogin 抛出它 */
    public static RuntimeException loginError = null;
    /** 退出结果码，10001 为确认退出 */
    public static int exitCode = 10001;
    /** 用户是否已同意隐私协议 */
    public static boolean userAgreed = false;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginError != null) {
            throw loginError;
        }
        MiAccountInfo account = loginCode == 0 ? new MiAccountInfo(uid, UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(loginCode, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
