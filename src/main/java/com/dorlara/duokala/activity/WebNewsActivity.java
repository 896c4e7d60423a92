/*
 * Loads a web page into a WebView with JavaScript and DOM storage turned on, and keeps a progress
 * dialog open from just before the load starts until the page reports full progress. The three
 * view fields are filled in and later set back to null by WebNewsActivity_ViewBinding, so the
 * overridden hooks rely on that binding having run.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.utils.CustomDialog;

/**
 * Shows a banner or news page: the "string_url" extra is the address to load.
 */
public class WebNewsActivity extends BaseActivity {

    /**
     * Package-visible so WebNewsActivity_ViewBinding can assign them directly; each is null before
     * binding and after its unbind.
     */
    ImageView imgBack;
    TextView txtHeadTitle;
    WebView webView;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        // The binding class looks up img_back, txt_headTitle and webView in this layout as
        // required views.
        return R.layout.ac_web_news;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("资讯详情");
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        // WebView starts with both JavaScript and DOM storage off, so pages that use scripts or
        // localStorage need these two settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // WebChromeClient callbacks run on the UI thread, so the dialog can be closed here
        // directly.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog opened in bodyMethod closes only when progress reaches 100.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // Shown before loadUrl so the dialog already exists when the first progress callbacks
        // arrive.
        CustomDialog.showProgressDialog(mContext);
        webView.loadUrl(getIntent().getStringExtra("string_url"));
    }
}
