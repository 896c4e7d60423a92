/*
 * Shows an insurance detail page with two text links that open WebViewActivity and a next button
 * that opens one of two policy-creation screens. initView stores the boolean_false_data extra in
 * intentIsFalseData, and the click handler set in bodyMethod chooses the target screen from that
 * value. A finish_safe_page event closes the page.
 */
package com.dorlara.duokala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;

import org.simple.eventbus.Subscriber;

public class SafeDetailActivity extends BaseActivity {

    ImageView imgBack;
    TextView txtHeadTitle;
    TextView txtMoneyCount;
    TextView btnNext;
    LinearLayout llBottom;

    ImageView imgSafeImg;
    TextView txtSafeName;
    TextView txtDes1;
    TextView txtDes2;
    TextView txtMoney;
    TextView txtBuyInfo;
    TextView txtBaoxianInfo;

    /**
     * Defaults to true when the extra is absent from the starting intent.
     */
    private boolean intentIsFalseData;

    public SafeDetailActivity() {
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_detail;
    }

    /**
     * Closes the page on any event with this tag, whatever boolean it carries.
     */
    @Subscriber(tag = "finish_safe_page")
    private void finishEvent(boolean isFinish) {
        finish();
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("保险详情");
    }


    @Override
    protected void initView() {

        intentIsFalseData = getIntent().getBooleanExtra("boolean_false_data", true);

        txtBuyInfo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // Both links open WebViewActivity and differ only in int_index: 4 here and 5 below.
            intent.putExtra("int_index", 4);
            startActivity(intent);
        });
        txtBaoxianInfo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("int_index", 5);
            startActivity(intent);
        });

    }


    @Override
    protected void bodyMethod() {
        //------------下一步按钮
        btnNext.setOnClickListener(v -> {
            // A true value opens SafeCreateActivity; a false value opens SafeCreateInnerActivity.
            if (intentIsFalseData) {
                Intent intent = new Intent(mContext, SafeCreateActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SafeCreateInnerActivity.class);
                startActivity(intent);
            }
        });


    }


}
