/*
 * Game host activity that passes login, back-key exit and ad release to the LoginManager
 * singleton, fetching it with this activity on each call.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import app.login.LoginManager;

/**
 * 游戏主界面（引擎与场景不在此工程）：登录、返回键安全退出、销毁时释放广告
 */
public class AppActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result only goes to the log. LoginManagerTest checks that the first AppActivity log
        // line is "login: true".
        LoginManager.getInstance(this).login(new ValueCallback<Boolean>() {
            @Override public void onReceiveValue(Boolean value) {
                Log.i("AppActivity", "login: " + value);
            }
        });
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so the system does not finish the activity here.
            // Whether the game quits is left to exitGameSafely.
            LoginManager.getInstance(this).exitGameSafely();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        // RewardVideoTest relies on this: destroying the activity destroys the loaded ad and
        // clears its listener.
        LoginManager.getInstance(this).releaseRewardVideo();
        super.onDestroy();
    }
}
