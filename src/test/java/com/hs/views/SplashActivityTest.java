/*
 * Tests SplashActivity's privacy consent. Agreeing stores "1" under "privacy", tells the game SDK
 * and starts AppActivity, and a later launch skips the dialog. Disagreeing finishes without
 * storing anything. Back is swallowed. A launcher start of an instance that is not the task root
 * finishes at once. The policy link opens a WebViewDialog that destroys its WebView on close. On
 * large screens the dialogs are sized from the root width.
 */
package com.hs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.utils.DisplayUtils;
import com.hs.utils.PrefsUtils;
import com.jr.jjxgn.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // The flag is static, so it is cleared before each test.
        MiCommplatform.userAgreed = false;
    }

    @Test
    public void firstLaunchAsksConsentThenEntersGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog is shown during setup, so it is already the latest one.
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_agree).performClick();

        // Robolectric starts each test with a fresh app, so prefs begin empty. The "1" stored here
        // is what lets the second launch skip the dialog.
        assertEquals("1", PrefsUtils.getString(splash, "privacy"));
        assertTrue(MiCommplatform.userAgreed);
        assertEquals(AppActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // 再次启动直接进入游戏
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AppActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeBackKeyAndSecondInstance() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is consumed and does not finish the splash while consent is pending.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(PrefsUtils.getString(splash, "privacy"));
        assertFalse(MiCommplatform.userAgreed);

        // A launcher intent on an instance that is not the task root means the task already runs.
        // Create alone is enough for it to finish.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class, launcher);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
    }

    private WebViewDialog openPolicy() {
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_url);
        Spanned text = (Spanned) link.getText();
        // Clicks the first ClickableSpan in the link text directly. The viewer it opens becomes
        // the latest dialog.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        return (WebViewDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void policyLinkOpensViewerAndCloseDestroysIt() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        WebViewDialog viewer = openPolicy();
        WebView webView = viewer.findViewById(R.id.webview);
        assertEquals("https://privacy.example/policy.html", shadowOf(webView).getLastLoadedUrl());

        // Close both dismisses the dialog and destroys its WebView.
        viewer.findViewById(R.id.close).performClick();
        assertFalse(viewer.isShowing());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void dialogsTakeShareOfRootWidthOnPad() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the layout pass run, so the root view has a width.
        ShadowLooper.idleMainLooper();
        int rootWidth = DisplayUtils.getRootView(splash).getWidth();
        assertTrue(rootWidth > 0);
        // 隐私弹窗在布局前弹出，仍占一半宽度
        FrameLayout.LayoutParams privacy = (FrameLayout.LayoutParams)
                ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agreement).getLayoutParams();
        // The cast truncates: a root width of 1281 gives 640.
        assertEquals((int) (rootWidth * 0.5), privacy.width);

        WebViewDialog viewer = openPolicy();
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) viewer.findViewById(R.id.webview_dialog).getLayoutParams();
        // The policy viewer takes 80%: 1280 gives 1024.
        assertEquals((int) (rootWidth * 0.8), lp.width);
    }
}
