/*
 * Shows an insurance detail page with two text links that open WebViewActivity and a next button
 * that opens one of two policy-creation screens. initView reads the boolean_false_data extra into
 * intentIsFalseData, and the click handler set in bodyMethod picks the next screen from it. Any
 * finish_safe_page event closes the page.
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

public class SafeDetail2Activity extends BaseActivity {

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
     * Holds true when the starting intent lacks the extra.
     */
    private boolean intentIsFalseData;

    public SafeDetail2Activity() {
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_safe_detail2;
    }

    /**
     * Any event posted with this tag closes the page; the boolean it carries is ignored.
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
            // The two links differ only in the int_index value passed to WebViewActivity: 4 here
            // and 5 below.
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
            // A true value opens SafeCreateActivity; a false value opens SafeCreateInner2Activity.
            if (intentIsFalseData) {
                Intent intent = new Intent(mContext, SafeCreateActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SafeCreateInner2Activity.class);
                startActivity(intent);
            }
        });


    }


}
