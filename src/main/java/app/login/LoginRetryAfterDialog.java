/*
 * Retry callback for the dialog shown after code -102; it calls login again with the listener's
 * original callback.
 */
package app.login;

import android.webkit.ValueCallback;

class LoginRetryAfterDialog implements ValueCallback {
    final LoginProcessListener listener;

    LoginRetryAfterDialog(LoginProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(Object value) {
        listener.loginManager.login(listener.callback);
    }
}
