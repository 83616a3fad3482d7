package com.xiaomi.ad.mediation;

/** 替身（stand-in）：小米 MiMo 广告 SDK 的错误 */
public class MMAdError {
    public String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
