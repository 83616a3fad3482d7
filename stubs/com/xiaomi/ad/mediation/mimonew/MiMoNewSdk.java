package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** 替身（stand-in）：小米 MiMo 广告 SDK 入口，初始化总是成功 */
public class MiMoNewSdk {

    public static void init(Context context, String appId, String appToken, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        listener.onSuccess();
    }
}
