/*
 * Confirmation screen opened after a successful withdraw or integral exchange; the back icon and
 * the OK button both use headBackListener, and initView and bodyMethod add nothing.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;

public class WithdrawSuccessActivity extends BaseActivity {

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_withdraw_success;
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("提现成功");
        // The OK button shares the back icon's listener, so it leaves this screen the same way.
        btnOk.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bodyMethod() {

    }

}
