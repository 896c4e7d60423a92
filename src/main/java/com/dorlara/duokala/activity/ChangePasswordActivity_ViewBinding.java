/*
 * Finds six views by id in the source view and stores them in ChangePasswordActivity's fields.
 * unbind sets those fields to null and drops the target reference.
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
 * Binds ChangePasswordActivity's header, the three password inputs (old, new, repeat) and the
 * confirm button into its fields, and unbind clears them again once.
 */
public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description, for example "field 'imgBack'", when
    // the id is missing or the view has another type, so a layout mismatch shows up at binding
    // time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.editPsw1 = Utils.findRequiredViewAsType(source, R.id.edit_psw1, "field 'editPsw1'", EditText.class);
    target.editPsw2 = Utils.findRequiredViewAsType(source, R.id.edit_psw2, "field 'editPsw2'", EditText.class);
    target.editPsw3 = Utils.findRequiredViewAsType(source, R.id.edit_psw3, "field 'editPsw3'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also marks whether the binding is live: after the first unbind it is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.editPsw1 = null;
    target.editPsw2 = null;
    target.editPsw3 = null;
    target.btnOk = null;

    this.target = null;
  }
}
