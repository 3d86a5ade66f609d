/*
 * Shows a dialog without a title bar that loads the page at UA_URL into a WebView with JavaScript
 * enabled. The dialog closes only through its close button or a cancel such as the back key.
 */
package com.elbenia.ctc.basic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.elbenia.ctc.R;

public class UaDialog extends Dialog {

    private static final String UA_URL = "http://app.example/rules/";

    public UaDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ua_dialog);
        WebView wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport, this zooms the page out so its full width fits the
        // WebView.
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.loadUrl(UA_URL);
        Button buttonClose = (Button) findViewById(R.id.button2);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
