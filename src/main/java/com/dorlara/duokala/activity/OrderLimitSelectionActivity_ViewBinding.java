/*
 * Binds the views of OrderLimitSelectionActivity's layout to its fields. The constructor finds
 * each id under source and stores it in the activity, and unbind nulls the fields again and
 * rejects a second call. Four of the views are plain Views, three are MyGridView and two are
 * Buttons; the typed ones are checked by Utils.findRequiredViewAsType.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;
import com.dorlara.duokala.view.MyGridView;

/**
 * 筛选
 */

public class OrderLimitSelectionActivity_ViewBinding<T extends OrderLimitSelectionActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public OrderLimitSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.acRoot = Utils.findRequiredView(source, R.id.ac_root, "field 'acRoot'");
    target.llRightView = Utils.findRequiredView(source, R.id.ll_rightView, "field 'llRightView'");
    target.llLeftView = Utils.findRequiredView(source, R.id.ll_leftView, "field 'llLeftView'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // Each grid must be a MyGridView in the layout, or this lookup throws and the fields after it
    // stay unset.
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    target.myGridView2 = Utils.findRequiredViewAsType(source, R.id.myGridView2, "field 'myGridView2'", MyGridView.class);
    target.myGridView3 = Utils.findRequiredViewAsType(source, R.id.myGridView3, "field 'myGridView3'", MyGridView.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acRoot = null;
    target.llRightView = null;
    target.llLeftView = null;
    target.scrollView = null;
    target.myGridView1 = null;
    target.myGridView2 = null;
    target.myGridView3 = null;
    target.btnReset = null;
    target.btnOk = null;
  }
}
