package com.xiaomi.ad.mediation.internal.config;

/** 替身（stand-in）：广告 SDK 初始化结果回调 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
