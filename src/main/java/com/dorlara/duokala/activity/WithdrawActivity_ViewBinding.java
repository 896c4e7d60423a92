/*
 * Binds WithdrawActivity's eleven view fields by id and clears them again. The constructor looks
 * up each id in source and assigns the view straight to the target's package-visible field; the
 * description string names that field for the exception thrown when a view is missing or of the
 * wrong type. unbind sets the same eleven fields and the stored target to null, so the binding no
 * longer holds the activity or its views.
 */
package com.dorlara.duokala.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  protected T target;

  @UiThread
  public WithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class, or construction stops with an exception
    // naming the field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtRule = Utils.findRequiredViewAsType(source, R.id.txt_rule, "field 'txtRule'", TextView.class);
    target.editWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.edit_withdrawMoney, "field 'editWithdrawMoney'", EditText.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bankName, "field 'txtBankName'", TextView.class);
    target.txtBankCardNum = Utils.findRequiredViewAsType(source, R.id.txt_bankCardNum, "field 'txtBankCardNum'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bankInfo, "field 'rlBankInfo'", RelativeLayout.class);
    target.txtDeleteBankCard = Utils.findRequiredViewAsType(source, R.id.txt_deleteBankCard, "field 'txtDeleteBankCard'", TextView.class);
    target.rlAddBankCard = Utils.findRequiredViewAsType(source, R.id.rl_addBankCard, "field 'rlAddBankCard'", RelativeLayout.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtMoney = null;
    target.txtRule = null;
    target.editWithdrawMoney = null;
    target.txtBankName = null;
    target.txtBankCardNum = null;
    target.rlBankInfo = null;
    target.txtDeleteBankCard = null;
    target.rlAddBankCard = null;
    target.btnWithdraw = null;

    // Dropping the target makes any later unbind call fail at the check above.
    this.target = null;
  }
}
