/*
 * A screen with no behaviour of its own: all three lifecycle hooks are empty, and
 * setShowContentView only returns the ac_send_goods_finish layout id.
 */
package com.dorlara.duokala.activity;

import android.os.Bundle;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;

/**
 * 发货成功页面
 */

public class CreateOrderSuccessActivity extends BaseActivity {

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
        return R.layout.ac_send_goods_finish;
    }

}
