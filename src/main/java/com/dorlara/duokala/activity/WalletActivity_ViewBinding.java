/*
 * ButterKnife binding for WalletActivity: the constructor finds each required view by id in source
 * and assigns it to the matching activity field. unbind sets every one of those fields and target
 * to null. Calling unbind twice throws IllegalStateException. Every field here must exist in
 * WalletActivity with a compatible type.
 */
package com.dorlara.duokala.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  public WalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Field txtTitle is bound to the shared header id txt_headTitle, so the field name and the
    // layout id differ here.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtTitle'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.llmoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llmoney'", LinearLayout.class);
    target.ll_integral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    target.txtMyMoney = Utils.findRequiredViewAsType(source, R.id.txt_myMoney, "field 'txtMyMoney'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    target.txt_myIntegral = Utils.findRequiredViewAsType(source, R.id.txt_myIntegral, "field 'txt_myIntegral'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException on a second unbind, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight1 = null;
    target.llmoney = null;
    target.ll_integral = null;
    target.txtMyMoney = null;
    target.btnWithdraw = null;
    target.txt_myIntegral = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Dropping target frees the activity and marks the binding as already cleared.
    this.target = null;
  }
}
