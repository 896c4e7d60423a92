/*
 * Binds the ForgetActivity form views into its fields: the header, the phone and check-code
 * inputs, two password inputs and the buttons. The constructor fails fast through
 * Utils.findRequiredViewAsType when any id is missing. unbind nulls each field and the target, so
 * a repeated call throws IllegalStateException.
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

public class ForgetActivity_ViewBinding<T extends ForgetActivity> implements Unbinder {
  protected T target;

  public ForgetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);
    // The two password fields are bound from separate ids, edit_password and edit_password2, and
    // are distinct views.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPassword2 = Utils.findRequiredViewAsType(source, R.id.edit_password2, "field 'editPassword2'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call is rejected instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.editPhone = null;
    target.btnGetCheckCode = null;
    target.editCheckCode = null;
    target.editPassword = null;
    target.editPassword2 = null;
    target.btnOk = null;

    this.target = null;
  }
}
