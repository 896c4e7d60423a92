/*
 * ButterKnife view binding for UserInfoActivity: the constructor looks up each annotated view by
 * id in the source view and stores it in the activity's field. unbind sets all those fields and
 * its own target to null, so the activity no longer holds the views. A second unbind finds target
 * null and throws. The field names and ids here must match the @BindView declarations in the
 * activity.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing from the layout or
    // the view has another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtIdCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_idCardNumber, "field 'txtIdCardNumber'", TextView.class);
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_companyName, "field 'txtCompanyName'", TextView.class);
    target.txtChangeLoginNumber = Utils.findRequiredViewAsType(source, R.id.txt_changeLoginNumber, "field 'txtChangeLoginNumber'", TextView.class);
    target.txtLoginNumber = Utils.findRequiredViewAsType(source, R.id.txt_loginNumber, "field 'txtLoginNumber'", TextView.class);
    target.txtChangeLoginPassword = Utils.findRequiredViewAsType(source, R.id.txt_changeLoginPassword, "field 'txtChangeLoginPassword'", TextView.class);
    target.btn_modifyCarNo = Utils.findRequiredViewAsType(source, R.id.btn_modifyCarNo, "field 'btn_modifyCarNo'", Button.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    // Plain View fields need no cast, so these two use findRequiredView, which still requires the
    // id.
    target.llDriverView = Utils.findRequiredView(source, R.id.ll_driverView, "field 'llDriverView'");
    target.viewDriverLine = Utils.findRequiredView(source, R.id.view_driverLine, "field 'viewDriverLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgPortrait = null;
    target.txtName = null;
    target.txtIdCardNumber = null;
    target.txtCompanyName = null;
    target.txtChangeLoginNumber = null;
    target.txtLoginNumber = null;
    target.txtChangeLoginPassword = null;
    target.btn_modifyCarNo = null;
    target.txtCarType = null;
    target.llDriverView = null;
    target.viewDriverLine = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
