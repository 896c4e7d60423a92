/*
 * Connects the six views that InputLocationActivity2 reads to their layout ids and clears them
 * again. The constructor looks up each id under the given root view and stores the typed view in
 * the activity's field. unbind() nulls the same fields and drops the target, so it must be called
 * only once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class InputLocationActivity2_ViewBinding<T extends InputLocationActivity2> implements Unbinder {
  protected T target;

  public InputLocationActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, so the
    // layout must contain all six ids.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.txtInputCity = Utils.findRequiredViewAsType(source, R.id.txt_inputCity, "field 'txtInputCity'", TextView.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", EditText.class);
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.ll_addressContainer, "field 'llAddressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.txtInputCity = null;
    target.editLocation = null;
    target.llAddressContainer = null;

    this.target = null;
  }
}
