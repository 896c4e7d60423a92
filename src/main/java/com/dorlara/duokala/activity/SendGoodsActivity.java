/*
 * A screen with no behaviour of its own: all three hooks are empty, and setShowContentView only
 * returns the fm_create_order layout id.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;

/**
 * 发货页面
 */
public class SendGoodsActivity extends BaseActivity {

    @Override
    protected void initHeadView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bodyMethod() {

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.fm_create_order;
    }

}
