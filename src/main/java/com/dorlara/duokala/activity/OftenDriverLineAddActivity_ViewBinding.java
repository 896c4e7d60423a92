/*
 * Binds OftenDriverLineAddActivity's five view fields to the inflated layout by id when
 * constructed, and unbind sets each of them back to null and drops the target.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OftenDriverLineAddActivity_ViewBinding<T extends OftenDriverLineAddActivity> implements Unbinder {
  protected T target;

  public OftenDriverLineAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtInputCityFrom = Utils.findRequiredViewAsType(source, R.id.txt_inputCityFrom, "field 'txtInputCityFrom'", TextView.class);
    target.txtInputCityTo = Utils.findRequiredViewAsType(source, R.id.txt_inputCityTo, "field 'txtInputCityTo'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtInputCityFrom = null;
    target.txtInputCityTo = null;
    target.btnOk = null;

    this.target = null;
  }
}
