/*
 * Finds EditBankInfoActivity's header, bank label, name and card inputs and submit button by id
 * and stores them in its fields. unbind sets those fields to null and releases the activity.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * Binds EditBankInfoActivity's header, bank picker, the two inputs and the submit button into its
 * fields, and unbind clears them again once.
 */
public class EditBankInfoActivity_ViewBinding<T extends EditBankInfoActivity> implements Unbinder {
  protected T target;

  public EditBankInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // The bank name is a TextView; the activity puts a click listener on it to open the bank
    // dialog.
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bankName, "field 'txtBankName'", TextView.class);
    target.editTrueName = Utils.findRequiredViewAsType(source, R.id.edit_trueName, "field 'editTrueName'", EditText.class);
    target.editCardNum = Utils.findRequiredViewAsType(source, R.id.edit_cardNum, "field 'editCardNum'", EditText.class);
    // Each lookup fails with its field description if the id is missing or has another view type.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtBankName = null;
    target.editTrueName = null;
    target.editCardNum = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
