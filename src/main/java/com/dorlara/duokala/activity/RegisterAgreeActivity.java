/*
 * Shows one of four bundled agreement documents in a WebView. The int_index extra, 0 by default,
 * picks both the header title from titleArr and the asset URL from contentArr at the same
 * position, so the two arrays must keep the same length and order. initHeadView reads the index
 * and bodyMethod loads the page with it.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;

public class RegisterAgreeActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;

    WebView mWebView;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_register_agree;
    }

    /**
     * Valid indexes are 0 to 3; any other int_index makes titleArr[intentIndex] throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] titleArr = { "用户服务协议", "隐私政策", "货物运输协议", "用户违规行为处理规则" };
    String[] contentArr = {
            "file:///android_asset/register_agree_a.txt",
            "file:///android_asset/register_agree_b.txt",
            "file:///android_asset/transport_agreement.txt",
            "file:///android_asset/user_violation_protocol.txt"
    };
    private int intentIndex;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        intentIndex = getIntent().getIntExtra("int_index", 0);
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText(titleArr[intentIndex]);
    }

    @Override
    protected void bodyMethod() {
        // webView 设置
        WebSettings webSettings = mWebView.getSettings();
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);              // 设置缓冲的模式

        webSettings.setLoadsImagesAutomatically(true);                          // 设置自动加载所有图片
        webSettings.setLoadWithOverviewMode(true);                              // 设置WebView是否使用预览模式加载界面
        webSettings.setJavaScriptEnabled(true);                                 // JS支持
        webSettings.setUseWideViewPort(true);                                   // 设置是否使用WebView推荐的"宽视口"
        webSettings.setSupportZoom(false);                                      // 设置WebView是否支持缩放
        webSettings.setBuiltInZoomControls(false);                              // 设置WebView是否使用其内置的缩放机制
        webSettings.setDomStorageEnabled(true);                                 // html5 的 localStorage

        // Scales text to 330 percent of its default size, apart from page zoom, which is turned
        // off above.
        webSettings.setTextZoom(330);

        // Relies on intentIndex having been set by initHeadView before this runs.
        final String url = contentArr[intentIndex];
        mWebView.loadUrl(url);
    }

    @Override
    protected void initView() {

    }

}
