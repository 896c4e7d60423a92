package com.dorlara.duokala.activity;

import android.os.Bundle;

import com.dorlara.duokala.R;
import com.dorlara.duokala.base.BaseActivity;

/**
 * Only supplies the ac_calculator layout to BaseActivity. The header, view and body hooks are
 * empty, so this screen adds no behaviour of its own.
 */
public class CalculatorActivity extends BaseActivity {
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
    // The layout BaseActivity shows for this screen.
    return R.layout.ac_calculator;
  }
}
