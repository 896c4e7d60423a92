/*
 * Binds the five views and the OK button of InputLocationActivity to their layout ids and releases
 * them later. The constructor looks up each id under the source view and writes it into the
 * activity's matching field. unbind() resets those fields to null and forgets the target, and a
 * repeated call throws.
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

public class InputLocationActivity_ViewBinding<T extends InputLocationActivity> implements Unbinder {
  protected T target;

  public InputLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtInputCity = Utils.findRequiredViewAsType(source, R.id.txt_inputCity, "field 'txtInputCity'", TextView.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", EditText.class);
    // Unlike the other binding, this layout supplies btn_ok, and it has no address container.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtInputCity = null;
    target.editLocation = null;
    target.btnOk = null;

    this.target = null;
  }
}
