/*
 * Connects the views of ChangeLoginPhoneActivity's layout to its package-private fields. The
 * constructor looks each view up by id and casts it to the field's type. unbind nulls every field
 * and then the target, so a second call throws IllegalStateException.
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

public class ChangeLoginPhoneActivity_ViewBinding<T extends ChangeLoginPhoneActivity> implements Unbinder {
  protected T target;

  public ChangeLoginPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or holds another view
    // type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.editNewPhone = Utils.findRequiredViewAsType(source, R.id.edit_newPhone, "field 'editNewPhone'", EditText.class);
    target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.editNewPhone = null;
    target.btnGetCheckCode = null;
    target.editCheckCode = null;
    target.btnOk = null;

    this.target = null;
  }
}
