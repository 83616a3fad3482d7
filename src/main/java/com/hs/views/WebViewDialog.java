/*
 * Shows a web page in a centred, non-cancelable dialog that can be closed only with its close
 * button. The URL is given at construction and loaded once onCreate has inflated the layout. On
 * tablets the panel is widened to 80 percent of the root view and its vertical margins are
 * removed.
 */
package com.hs.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hs.utils.DisplayUtils;
import com.jr.jjxgn.mi.R;

public class WebViewDialog extends Dialog {
    private Context context;
    private String url = "";
    public WebViewDialog(Context context, String url){
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        setContentView(R.layout.webview_dialog);

        if (DisplayUtils.isPad(context)) {
            Activity activity = (Activity) context;
            FrameLayout rootView = DisplayUtils.getRootView(activity);
            int originalWidth = rootView.getWidth();
            // A root view 2000 pixels wide, for example, gives a panel 1600 pixels wide; the int
            // cast drops any fraction.
            int targetWidth = (int) (originalWidth * 0.8);
            RelativeLayout relativeLayout = findViewById(R.id.webview_dialog);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            lp.width = targetWidth;
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }

        WebView webView = findViewById(R.id.webview);
        webView.clearHistory();
        // JavaScript is enabled so pages that need scripts can run inside the dialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
        // Loading the URL into the same view and returning true keeps followed links inside the
        // dialog instead of passing them to another app.
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return  true;
            }
        });

        FrameLayout closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The WebView is destroyed before dismissing so its resources are released with
                // the dialog; it must not be used after this.
                webView.destroy();
                dismiss();
            }
        });

    }
}
