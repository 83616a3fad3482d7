/*
 * Launches SplashActivity under Robolectric and prints the latest dialog's class name, body text,
 * policy link text and both button labels, for a manual look at the first screen. It asserts
 * nothing.
 */
import android.widget.Button;
import android.widget.TextView;

import com.hs.views.SplashActivity;
import com.jr.jjxgn.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

/**
 * 在 Robolectric 中启动应用并打印首屏内容：mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup runs create through resume and visible, so a dialog shown in onCreate is already
        // recorded.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This is null if no dialog was shown, and the next line would then throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + dialog.getClass().getSimpleName());
        System.out.println(((TextView) dialog.findViewById(R.id.textView)).getText());
        System.out.println(((TextView) dialog.findViewById(R.id.privacy_url)).getText());
        System.out.println("[" + ((Button) dialog.findViewById(R.id.btn_disagree)).getText() + "]  ["
                + ((Button) dialog.findViewById(R.id.btn_agree)).getText() + "]");
    }
}
