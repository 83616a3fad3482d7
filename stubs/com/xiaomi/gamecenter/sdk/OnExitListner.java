package com.xiaomi.gamecenter.sdk;

/** 替身（stand-in）：退出结果回调 */
public interface OnExitListner {
    void onExit(int code);
}
