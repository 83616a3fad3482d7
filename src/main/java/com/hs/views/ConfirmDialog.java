/*
 * Shows a modal dialog with a title, a message and up to two buttons whose texts and callbacks are
 * set before show(). Views are looked up, filled and wired on every show() call, so setter calls
 * made between two showings take effect the next time the dialog appears. A button click only
 * invokes its callback and does not dismiss the dialog, so callers must dismiss it themselves.
 */
package com.hs.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jr.jjxgn.mi.R;

/**
 * 公共提示弹窗
 */
public class ConfirmDialog extends Dialog {
    public interface PositiveListener {
        void onPositiveClick();
    }

    public interface NegativeListener {
        void onNegativeClick();
    }

    private PositiveListener positiveCallback;
    private NegativeListener negativeCallback;

    private String titleText;
    private  String messageText;
    private String positiveText;
    private String negativeText;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleView;
    private TextView messageView;

    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.style.MyDialog);
        setTitleText(title);
        setMessageText(message);
    }

    /**
     * A null field leaves whatever text the layout already gives that view.
     */
    private void applyTexts() {
        if(titleText != null)
            titleView.setText(titleText);
        if(messageText != null)
            messageView.setText(messageText);
        if(positiveText != null)
            positiveButton.setText(positiveText);
        if(negativeText != null)
            negativeButton.setText(negativeText);
    }

    private void bindViews(){
        positiveButton = findViewById(R.id.yes);
        negativeButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    /**
     * A button is made visible only when a callback is registered; without one it keeps the
     * layout's visibility. Each click handler re-checks its callback when clicked, so with a null
     * callback a click does nothing.
     */
    private void bindListeners(){
        if(positiveCallback != null)
            positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(positiveCallback != null)
                    positiveCallback.onPositiveClick();
            }
        });
        if(negativeCallback != null)
            negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(negativeCallback != null)
                    negativeCallback.onNegativeClick();
            }
        });
    }

    public void setNegativeButton(String text, NegativeListener callback){
        // A null text keeps the earlier label, but the callback is always replaced, so passing
        // null clears it.
        if(text != null)
            negativeText = text;
        negativeCallback = callback;
    }

    public void setTitleText(String text){
        titleText = text;
    }

    public void setPositiveButton(String text, PositiveListener callback){
        if(text != null)
            positiveText = text;
        positiveCallback = callback;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_dialog);
        // Outside touches do not close the dialog, but the back key still can, because cancelable
        // stays at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override public void show() {
        // super.show() must come first: it triggers onCreate, which inflates the layout, and
        // findViewById returns null before that.
        super.show();
        bindViews();
        applyTexts();
        bindListeners();
    }

    public void setMessageText(String text) {
        messageText = text;
    }


}
