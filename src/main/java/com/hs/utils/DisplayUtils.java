/*
 * Static helpers for screen and window state: the real display size in pixels, whether the app is
 * built debuggable, whether the screen size class counts as a tablet, the activity's content root
 * and immersive full-screen flags. None of the methods keeps state; each reads afresh from the
 * Activity, Context or Window it is given.
 */
package com.hs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 屏幕与窗口工具
 */
public class DisplayUtils {

    // 屏幕尺寸（像素）
    public static Size getScreenSize(Activity activity) {
        // getRealMetrics measures the whole display, system bars included, so on a phone with a
        // navigation bar the height is larger than the area the app can draw in.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    // 应用是否可调试
    public static boolean isDebug(Context context) {
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, so this tells debug
        // builds from release builds, not whether a debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // 大屏或更大视为平板
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. SMALL, NORMAL, LARGE and XLARGE rise in that order,
        // so >= LARGE also counts xlarge, and an undefined size (0) counts as a phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Activity 的内容根视图
    public static FrameLayout getRootView(Activity activity) {
        // Its width stays 0 until the first layout pass, which is why SplashActivityTest idles the
        // main looper before reading it.
        return activity.findViewById(android.R.id.content);
    }

    // 沉浸式全屏
    public static void applyImmersive(Window window) {
        // STICKY lets a swipe show the bars for a moment and then hide them again without clearing
        // these flags. The LAYOUT_* flags lay content out as if the bars were hidden, so it does
        // not jump when they appear.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
