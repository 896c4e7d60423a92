/*
 * Shows one agreement or insurance page in a WebView. The integer extra "int_index" (default 0)
 * picks both the header title and the URL from the parallel arrays arrTitle and arrUrl. Links with
 * an http or https scheme load in the same view, and other schemes are handed to the system
 * through ACTION_VIEW. A progress dialog opened before loading closes when the page reports 100
 * percent.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;
import com.dorlara.duokala.utils.CustomDialog;

public class WebViewActivity extends BaseActivity {

    private int intentIndex;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_webview;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        // bodyMethod uses intentIndex as well, so this read must run before the page loads;
        // indexes 0 to 7 are valid for both arrays.
        intentIndex = getIntent().getIntExtra("int_index", 0);
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText(arrTitle[intentIndex]);
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the loaded pages.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Covers any scheme other than http or https, for example tel: or mailto:, which
                // is sent to an external handler.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        // 非http链接交给系统处理
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // If no activity can handle the link, returning false lets the WebView try
                        // to load it itself.
                        return false;
                    }
                    return true;
                } else {
                    Log.e(TAG, "--是http或https开头------------");
                    // Loading http or https links here, then returning true, keeps navigation
                    // inside this WebView.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closing only at 100 leaves the dialog from bodyMethod open while the page is
                // still loading.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void bodyMethod() {
        // This dialog is closed by onProgressChanged once progress reaches 100.
        CustomDialog.showProgressDialog(mContext);
        webView.loadUrl(arrUrl[intentIndex]);
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Index-aligned with arrUrl, and the two must keep the same length and order; titles repeat (4
     * and 6, 5 and 7) while their URLs differ.
     */
    String[] arrTitle = new String[]{
            "用户服务协议",
            "用户隐私协议",
            "货物运输协议",
            "用户违规行为处理规则",
            //保险相关
            "投保须知",
            "保险条款",
            "投保须知",
            "保险条款"
    };

    /**
     * Entry i is loaded for title i, so adding a page means appending to both arrays at the same
     * index.
     */
    String[] arrUrl = new String[]{
            "http://app.vendor.example/agreement/fuwu.html",
            "http://app.vendor.example/agreement/yinsi.html",
            "http://app.vendor.example/agreement/yunshu.html",
            "http://app.vendor.example/agreement/weigui.html",
            //保险相关
            "http://app.vendor.example/agreement/bx_toubaoxuzhi.html",
            "http://app.vendor.example/agreement/bx_huatai.html",
            "http://app.vendor.example/agreement/bx_pingan.html",
            "http://app.vendor.example/agreement/bx_gangcai.html"
    };
}
