/*
 * Checks LoginManager's login and exit flows through AppActivity. Each test sets the login SDK's
 * static result codes, and a SecurityManager turns System.exit into a recorded flag and an
 * exception. The expected behaviour: code 0 logs in without a dialog; -102, and unlisted codes
 * such as -1, show a retry dialog offering to log in again or quit; -12 quits at once; -18006 does
 * nothing; an exception thrown by miLogin also gives the retry dialog; the back key quits only
 * when the exit code is 10001.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hs.views.ConfirmDialog;
import com.jr.jjxgn.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    // 拦截 System.exit，记录是否调用
    private boolean exited;

    @Before
    public void setUp() {
        // instance is static and survives between tests. A login left from another test would
        // suppress the failure dialog, as noFailureDialogOnceLoggedIn shows.
        LoginManager.instance.loggedIn = false;
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so installing this manager blocks nothing but exit.
            @Override public void checkPermission(Permission perm) {
            }

            // Throwing stops the JVM from exiting, and the SecurityException then travels back
            // through whatever called System.exit.
            @Override public void checkExit(int status) {
                exited = true;
                throw new SecurityException("exit");
            }
        });
    }

    @After
    public void tearDown() {
        // 恢复替身的默认结果，其他测试启动游戏时不会退出
        MiCommplatform.loginCode = 0;
        MiCommplatform.loginError = null;
        MiCommplatform.exitCode = 10001;
        // Removes the exit hook, so later test classes run without it.
        System.setSecurityManager(null);
    }

    private AppActivity startGame(int loginCode) {
        // Set before setup because onCreate logs in inside setup, and this code decides the
        // result.
        MiCommplatform.loginCode = loginCode;
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void assertRetryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure dialog must be a ConfirmDialog that is showing, with both buttons visible
        // and the expected title, message and labels.
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("登陆失败，\n是否重新登入？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yes).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no).getVisibility());
        assertEquals("重新登入", ((TextView) dialog.findViewById(R.id.yes)).getText().toString());
        assertEquals("退出游戏", ((TextView) dialog.findViewById(R.id.no)).getText().toString());
    }

    @Test
    public void gameStartLogsIn() {
        startGame(0);
        assertTrue(LoginManager.instance.loggedIn);
        assertNull(ShadowDialog.getLatestDialog());
        // The first AppActivity log line comes from the login callback in onCreate.
        assertEquals("login: true", ShadowLog.getLogsForTag("AppActivity").get(0).msg);
    }

    @Test
    public void failedLoginRetriesFromDialog() {
        startGame(-102);
        assertRetryDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The next login succeeds, so pressing re-login logs in and dismisses the dialog.
        MiCommplatform.loginCode = 0;
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(LoginManager.instance.loggedIn);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unlistedCodeOffersExit() {
        AppActivity game = startGame(-1);
        assertRetryDialog();
        try {
            // The exit button reaches System.exit, and the hook throws out of performClick. fail
            // is reached only if exit was never called.
            ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
            fail();
        } catch (SecurityException e) {
            assertTrue(exited);
        }
        // isFinishing is true, so finish ran before System.exit threw.
        assertTrue(game.isFinishing());
    }

    @Test
    public void codeMinus12ExitsAndMinus18006DoesNothing() {
        // No try here: the hook's SecurityException does not escape setup, yet exited shows that
        // exit was called.
        AppActivity game = startGame(-12);
        assertTrue(exited);
        assertTrue(game.isFinishing());

        exited = false;
        // Clears the dialog record, so the null check below sees only dialogs from this start.
        ShadowDialog.reset();
        game = startGame(-18006);
        assertFalse(exited);
        assertFalse(game.isFinishing());
        assertFalse(LoginManager.instance.loggedIn);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void throwingSdkShowsRetryDialog() {
        // miLogin throws before any callback, and the manager handles this like a failed code.
        MiCommplatform.loginError = new IllegalStateException("sdk");
        startGame(0);
        assertRetryDialog();
    }

    @Test
    public void noFailureDialogOnceLoggedIn() {
        AppActivity game = startGame(0);
        MiCommplatform.loginCode = -102;
        // A failing login after a successful one shows no dialog, and a null callback is accepted.
        LoginManager.getInstance(game).login(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backKeyExitsOnlyOnConfirmCode() {
        // 0 is not the confirm code, so back neither exits nor finishes.
        MiCommplatform.exitCode = 0;
        AppActivity game = startGame(0);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(exited);
        assertFalse(game.isFinishing());

        // 10001 confirms: the activity finishes and then exits, and the hook throws out of
        // onKeyDown.
        MiCommplatform.exitCode = 10001;
        try {
            game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail();
        } catch (SecurityException e) {
            assertTrue(exited);
        }
        assertTrue(game.isFinishing());
    }
}
