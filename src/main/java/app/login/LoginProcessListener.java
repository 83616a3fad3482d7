/*
 * Routes the login SDK's result code. Code 0 marks the LoginManager as logged in, removes its
 * timeout task and reports to the callback. Code -12 exits the app, and -18006 does nothing. Code
 * -102 and every other code show the failure dialog, whose retry callback calls login again with
 * the same callback.
 */
package app.login;

import android.webkit.ValueCallback;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

class LoginProcessListener implements OnLoginProcessListener {
    final LoginManager loginManager;
    final ValueCallback callback;

    LoginProcessListener(LoginManager loginManager, ValueCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        switch (code) {
            case -18006: {
                // 不做处理
                break;
            }
            case -102: {
                // 提示重新登录
                loginManager.showLoginFailedDialog(new LoginRetryAfterDialog(this));
                break;
            }
            case -12: {
                // 退出应用
                loginManager.exitApp();
                break;
            }
            case 0: {
                // 获取用户的登陆后的UID（即用户唯一标识）
                accountInfo.getUid();

                // 获取用户的登陆的Session
                accountInfo.getSessionId();

                // 登录成功
                loginManager.loggedIn = true; // 更新登录状态为已登录
                loginManager.handler.removeCallbacks(loginManager.timeoutTask);  // 取消超时检查任务
                if (callback!=null) {
                    // Inside case 0 this expression is always true, so this listener only ever
                    // sends true; failures go through the dialog.
                    callback.onReceiveValue(code == 0);
                }
                break;
            }
            default: {
                // 其他错误，提示重新登录
                loginManager.showLoginFailedDialog(new LoginRetryAfterFailure(this));
                break;
            }
        }
    }
}
