/*
 * Connects AuthConsignerActivity's view fields to the views of a layout and clears them again. The
 * constructor looks up each id in source, checks the view's type and assigns it to the matching
 * field; unbind sets the same twelve fields to null and then drops the target reference.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class AuthConsignerActivity_ViewBinding<T extends AuthConsignerActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each description string names the field in the exception findRequiredViewAsType raises when a
   * view is missing or has another type.
   */
  public AuthConsignerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtSelectAuthType = Utils.findRequiredViewAsType(source, R.id.txt_selectAuthType, "field 'txtSelectAuthType'", TextView.class);
    target.imgCompanyPic = Utils.findRequiredViewAsType(source, R.id.img_companyPic, "field 'imgCompanyPic'", ImageView.class);
    target.imgIdCard1 = Utils.findRequiredViewAsType(source, R.id.img_idCard1, "field 'imgIdCard1'", ImageView.class);
    target.imgIdCard2 = Utils.findRequiredViewAsType(source, R.id.img_idCard2, "field 'imgIdCard2'", ImageView.class);
    target.editRealName = Utils.findRequiredViewAsType(source, R.id.edit_realName, "field 'editRealName'", EditText.class);
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_idCard, "field 'editIdCard'", EditText.class);
    target.editCompanyName = Utils.findRequiredViewAsType(source, R.id.edit_companyName, "field 'editCompanyName'", EditText.class);
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_companyName, "field 'llCompanyName'", LinearLayout.class);
    target.llCompanyPic = Utils.findRequiredViewAsType(source, R.id.ll_companyPic, "field 'llCompanyPic'", LinearLayout.class);
    target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtSelectAuthType = null;
    target.imgCompanyPic = null;
    target.imgIdCard1 = null;
    target.imgIdCard2 = null;
    target.editRealName = null;
    target.editIdCard = null;
    target.editCompanyName = null;
    target.llCompanyName = null;
    target.llCompanyPic = null;
    target.btnAuth = null;

    // Cleared last, so any later unbind fails the check above.
    this.target = null;
  }
}
