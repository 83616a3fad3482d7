/*
 * Posts a short toast to the main looper, so even a caller on the main thread sees it only after
 * the current message finishes.
 */
package com.hs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示工具：任何线程调用都在主线程显示
 */
public class ToastUtil {

    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
