package com.alipay.sdk.m.c;

import android.content.Context;
import android.provider.Settings;

import device.identifier.IdentifierProvider;

/**
 * 替代实现（replacement）：设备标识提供者，读取本机 Settings.Secure 的 ANDROID_ID。
 */
public class gov {

    public static IdentifierProvider gov(Context context) {
        return new IdentifierProvider() {
            @Override public String getIdentifier(Context context) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        };
    }
}
