/*
 * Connects ShearActivity to its layout. The constructor finds six views in the source view by id
 * (header image and title, share button, info text, QR image and VIP button) and assigns them to
 * the activity's fields. unbind nulls each of them and then the target.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class ShearActivity_ViewBinding<T extends ShearActivity> implements Unbinder {
  protected T target;

  public ShearActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    // Field names here must match the activity's fields exactly, including the underscored names
    // such as btn_shear.
    target.btn_shear = Utils.findRequiredViewAsType(source, R.id.btn_shear, "field 'btn_shear'", Button.class);
    target.shear_info = Utils.findRequiredViewAsType(source, R.id.shear_info, "field 'shear_info'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.btn_vip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btn_vip'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.btn_shear = null;
    target.shear_info = null;
    target.qrcode = null;
    target.btn_vip = null;

    this.target = null;
  }
}
