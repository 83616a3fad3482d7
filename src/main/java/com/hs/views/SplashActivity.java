/*
 * Runs the launch screen: it drops duplicate launcher starts, goes fullscreen, then gates startup
 * on privacy consent before handing off to AppActivity. Consent is stored under the "privacy"
 * preference, so the dialog stops appearing once the user has agreed. After consent, initSdk gives
 * a callback to LoginManager; when that callback runs, the platform is told the user agreed, and
 * enterApp starts the game activity and finishes this one.
 */
package com.hs.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;

import com.hs.utils.DisplayUtils;
import com.hs.utils.PrefsUtils;
import com.jr.jjxgn.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.cocos2dx.javascript.AppActivity;

import app.login.LoginManager;

public class SplashActivity extends Activity {

    /**
     * Set in onCreate before showPrivacyDialog runs, which uses it as its context.
     */
    public static SplashActivity instance;
    private LoginManager sdkHelper = null;
    private boolean navigated;

    public SplashActivity() {
        new Timer();
    }

    private void initSdk(){

        sdkHelper.invokeCallback(new ValueCallback() {
            @Override public void onReceiveValue(Object value) {
                // 通知sdk用户已同意隐私协议法规
                MiCommplatform.getInstance().onUserAgreed(instance);
                enterApp();
            }
        });

    }

    private void checkPermissions(){

        List<String> mPermissionList = new ArrayList<>();
        // With an empty list the SDK starts at once. Otherwise the permissions are requested with
        // code 100, and onRequestPermissionsResult answers that code by calling initSdk whatever
        // the grant results.
        if (mPermissionList.size() == 0) {
            initSdk();
        } else {
            String [] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);
            ActivityCompat.requestPermissions(SplashActivity.this, permissions, 100);
        }

    }

    private void showPrivacyDialog(){

        // A null value means no consent is stored yet; any stored value, such as the "1" written
        // on agree, skips the dialog.
        String hasAgreement = PrefsUtils.getString(instance, "privacy");
        if (hasAgreement == null) {
            PrivacyDialog privacyDialog = new PrivacyDialog(instance);
            privacyDialog.show();
            privacyDialog.agreeCallback = new ValueCallback() {
                @Override public void onReceiveValue(Object value) {
                    PrefsUtils.putString(instance, "privacy", "1");
                    // Runtime permissions start at API 23, the first level above LOLLIPOP_MR1, so
                    // older devices go straight to initSdk.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        checkPermissions();
                    } else {
                        initSdk();
                    }
                }
            };
        } else {
            initSdk();
        }

    }

    private void enterApp() {
        // The flag turns each call after the first into a no-op, so the game activity starts once
        // even if the consent callback fires again.
        if(navigated == true)
            return;
        navigated = true;

        if(sdkHelper != null)
            sdkHelper.initMiMoSdk();
        startAppActivity();

    }

    protected void startAppActivity(){
        Intent intent = new Intent();
        intent.setClass(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key on both press and release stops the user from leaving the splash
        // screen with it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prevents multiple launches of the activity.
        Intent mainIntent = getIntent();
        if ((!this.isTaskRoot()) && mainIntent != null && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            String action = mainIntent.getAction();
            if (action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // requestFeature must be called before setContentView, which is why window setup comes
        // before the layout is set.
        Window window = getWindow();
        // 取消标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 取消状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayUtils.applyImmersive(window);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Short-edges mode lets the fullscreen content extend into a display cutout on API 28
            // and later.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.splash_dialog);
        instance = this;
        sdkHelper = LoginManager.getInstance(this);

        showPrivacyDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (100 == requestCode) {
            initSdk();
        }
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

}
