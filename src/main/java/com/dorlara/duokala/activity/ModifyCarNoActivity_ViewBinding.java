/*
 * Connects the views that ModifyCarNoActivity declares, including the two photo slots, the plate
 * field and the submit button, to the inflated layout, and clears them again.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class ModifyCarNoActivity_ViewBinding<T extends ModifyCarNoActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is found by resource id and checked against its expected class. A missing or
   * mistyped view fails at once with a message naming the field.
   */
  public ModifyCarNoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.img_driverCard1 = Utils.findRequiredViewAsType(source, R.id.img_driverCard1, "field 'img_driverCard1'", SimpleDraweeView.class);
    target.img_driverCard2 = Utils.findRequiredViewAsType(source, R.id.img_driverCard2, "field 'img_driverCard2'", SimpleDraweeView.class);
    target.edit_carPlateNumber = Utils.findRequiredViewAsType(source, R.id.edit_carPlateNumber, "field 'edit_carPlateNumber'", EditText.class);
    target.btn_modify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btn_modify'", Button.class);
  }

  /**
   * Nulls all six bound fields and then the target. Calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.img_driverCard1 = null;
    target.img_driverCard2 = null;
    target.edit_carPlateNumber = null;
    target.btn_modify = null;

    this.target = null;
  }
}
