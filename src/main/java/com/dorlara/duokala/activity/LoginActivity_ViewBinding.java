/*
 * Connects each bound view field of LoginActivity to its view in the inflated layout, and sets all
 * of them back to null on unbind. The constructor and unbind cover the same sixteen fields and
 * must change together.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if the id is missing from the source view or has
   * the wrong type, so a layout change shows up here when the screen is built.
   */
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtPswLogin = Utils.findRequiredViewAsType(source, R.id.txt_pswLogin, "field 'txtPswLogin'", TextView.class);
    // Fields declared as plain View need no cast, so they use the untyped lookup.
    target.linePswLogin = Utils.findRequiredView(source, R.id.line_pswLogin, "field 'linePswLogin'");
    target.llPswLogin = Utils.findRequiredViewAsType(source, R.id.ll_pswLogin, "field 'llPswLogin'", LinearLayout.class);
    target.txtCheckCodeLogin = Utils.findRequiredViewAsType(source, R.id.txt_checkCodeLogin, "field 'txtCheckCodeLogin'", TextView.class);
    target.lineCheckCodeLogin = Utils.findRequiredView(source, R.id.line_checkCodeLogin, "field 'lineCheckCodeLogin'");
    target.llCheckCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_checkCodeLogin, "field 'llCheckCodeLogin'", LinearLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.rlPasswordLayout = Utils.findRequiredViewAsType(source, R.id.rl_passwordLayout, "field 'rlPasswordLayout'", LinearLayout.class);
    target.btnGetCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_getCheckCode, "field 'btnGetCheckCode'", Button.class);
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_checkCode, "field 'editCheckCode'", EditText.class);
    target.rlCheckCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_checkCodeLayout, "field 'rlCheckCodeLayout'", RelativeLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.txtForgetPassword = Utils.findRequiredViewAsType(source, R.id.txt_forgetPassword, "field 'txtForgetPassword'", TextView.class);
    target.txtRegister = Utils.findRequiredView(source, R.id.txt_register, "field 'txtRegister'");
    target.txtUnLoginSafe = Utils.findRequiredViewAsType(source, R.id.txt_unLoginSafe, "field 'txtUnLoginSafe'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's views are null, which is why the countdown observer checks
    // btnGetCheckCode before touching it.
    target.txtPswLogin = null;
    target.linePswLogin = null;
    target.llPswLogin = null;
    target.txtCheckCodeLogin = null;
    target.lineCheckCodeLogin = null;
    target.llCheckCodeLogin = null;
    target.editPhone = null;
    target.editPassword = null;
    target.rlPasswordLayout = null;
    target.btnGetCheckCode = null;
    target.editCheckCode = null;
    target.rlCheckCodeLayout = null;
    target.btnLogin = null;
    target.txtForgetPassword = null;
    target.txtRegister = null;
    target.txtUnLoginSafe = null;

    // Dropping the reference keeps the binding from holding on to the activity.
    this.target = null;
  }
}
