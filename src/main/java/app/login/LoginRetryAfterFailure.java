/*
 * Retry callback for the dialog shown after an unlisted login code; it calls login again with the
 * original callback.
 */
package app.login;

import android.webkit.ValueCallback;

class LoginRetryAfterFailure implements ValueCallback {
    final LoginProcessListener listener;

    LoginRetryAfterFailure(LoginProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(Object value) {
        listener.loginManager.login(listener.callback);
    }
}
