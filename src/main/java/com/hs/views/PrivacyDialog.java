/*
 * Shows a non-cancelable consent dialog that lists the data the game collects and holds a tappable
 * policy link, which opens a WebViewDialog. onCreate styles the window, inflates the layout,
 * narrows it on tablets, fills the texts and wires the two buttons. Declining finishes the hosting
 * Activity, while agreeing fires agreeCallback if it is set and dismisses the dialog. The context
 * must be an Activity, because the decline button always casts it to one, and the tablet path does
 * too.
 */
package com.hs.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.utils.DisplayUtils;
import com.jr.jjxgn.mi.R;

public class PrivacyDialog extends Dialog {
    private Context context;
    /**
     * Receives null as its value on agree; a caller can assign it after show() because the agree
     * handler reads the field only when clicked.
     */
    public ValueCallback agreeCallback  = null;

    public PrivacyDialog(Context context){
        super(context);
        this.context = context;
    }

    private void setupText(){
        String permission1 = "存储：读取和写入游戏数据\n\t\t";
        SpannableString permission1Bold = new SpannableString(permission1);
        String permission2 = "手机状态：用于游戏奖励正常发放\n\t\t";
        SpannableString permission2Bold = new SpannableString(permission2);
        String permission3 = "IMEI、IMSI：统计游戏数据\n\t\t";
        SpannableString permission3Bold = new SpannableString(permission3);
        String permission4 = "其他设备信息：（位置、AndroidID、IP、oaid、MAC、安装软件列表、DeviceID）小米账号系统及广告投放\n";
        SpannableString permission4Bold = new SpannableString(permission4);

        // Each end index equals the length of the label before the colon, so only that label is
        // bold: "存储" is 2 characters, "手机状态" 4, "IMEI、IMSI" 9 and "其他设备信息" 6. Changing a label
        // means changing its index.
        permission1Bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        permission2Bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        permission3Bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        permission4Bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView textView = findViewById(R.id.textView);
        // LinkMovementMethod makes ClickableSpan regions respond to taps; without it the link text
        // would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText("本游戏需要获取\n\t\t");
        textView.append(permission1Bold);
        textView.append(permission2Bold);
        textView.append(permission3Bold);
        textView.append(permission4Bold);
        textView.append("等权限，上述权限均不会默认开启，只有经过您的同意才会在为实现功能和服务时使用。");

        TextView privacyUrlView = findViewById(R.id.privacy_url);
        privacyUrlView.setMovementMethod(LinkMovementMethod.getInstance());
        String notice = "请阅读我们的《隐私协议》。点击“同意”即表示您已阅读完毕并同意上述协议内容。";
        SpannableString noticeText = new SpannableString(notice);
        // "请阅读我们的" is 6 characters, so the bracketed title starts at index 6, and its 6 characters
        // end at the exclusive index 12. Editing the sentence shifts both indices.
        int linkStart = 6;
        int linkEnd = 12; // "《隐私协议》"的长度为6
        noticeText.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        noticeText.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                String webUrl = "https://privacy.example/policy.html";
                // A new WebViewDialog is built on every tap, using the context this dialog was
                // created with.
                WebViewDialog webViewDialog = new WebViewDialog(context, webUrl);
                webViewDialog.show();
            }
        }, linkStart, linkEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyUrlView.append(noticeText);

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
        // A window feature must be requested before setContentView, which would throw otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so the two buttons are the only way out.
        setCancelable(false);

        setContentView(R.layout.privacy_agreement);

        if (DisplayUtils.isPad(context)) {
            Activity activity = (Activity) context;
            FrameLayout rootView = DisplayUtils.getRootView(activity);
            int originalWidth = rootView.getWidth();
            if (originalWidth == 0) {
                // 根视图尚未布局时取屏幕宽度
                originalWidth = DisplayUtils.getScreenSize(activity).getWidth();
            }
            // The dialog takes half the root width, so a width of 1600 pixels becomes 800.
            int targetWidth = (int)(originalWidth * 0.5);
            RelativeLayout relativeLayout = findViewById(R.id.privacy_agreement);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            lp.width = targetWidth;
        }

        setupText();

        Button btnDisagree = findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(new View.OnClickListener() {
            // Declining closes the whole hosting Activity, not just the dialog.
            @Override public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

        Button btnAgree = findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(agreeCallback != null)
                    agreeCallback.onReceiveValue(null);
                dismiss();
            }
        });

    }

}
