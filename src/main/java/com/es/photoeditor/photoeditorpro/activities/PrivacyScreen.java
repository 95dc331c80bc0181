/*
 * Shows the privacy policy page in a WebView, with a back button that closes the screen.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.es.photoeditor.photoeditorpro.R;

import unnamed.BaseActivity;

/**
 * Silences the lint warning raised by the setJavaScriptEnabled(true) call below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyScreen extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_screen);
        // accessing iv_back
        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // accessing webView
        webView =findViewById(R.id.wvPrivacyPolicy);
        // enabling javaScript
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A plain WebViewClient makes links load inside this WebView instead of opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        //loading url
        String url="https://policy.example/privacy/";
        webView.loadUrl(url);

    }
}
