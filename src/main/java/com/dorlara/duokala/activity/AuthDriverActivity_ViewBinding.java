/*
 * Binds AuthDriverActivity's header, its two step indicators and its view flipper from the
 * inflated layout to the activity's fields, and clears them again. The constructor finds each view
 * by id through ButterKnife's Utils, which throws if a required view is missing or has the wrong
 * type. unbind nulls the same fields and the stored target.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class AuthDriverActivity_ViewBinding<T extends AuthDriverActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. A null value here marks the bindings as already cleared.
   */
  protected T target;

  public AuthDriverActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgStep1 = Utils.findRequiredViewAsType(source, R.id.img_step1, "field 'imgStep1'", ImageView.class);
    target.txtStep1 = Utils.findRequiredViewAsType(source, R.id.txt_step1, "field 'txtStep1'", TextView.class);
    // The divider lines are bound as plain View, so they have no type check or cast, unlike the
    // other fields.
    target.lineStep1 = Utils.findRequiredView(source, R.id.line_step1, "field 'lineStep1'");
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.imgStep2 = Utils.findRequiredViewAsType(source, R.id.img_step2, "field 'imgStep2'", ImageView.class);
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.txt_step2, "field 'txtStep2'", TextView.class);
    target.lineStep2 = Utils.findRequiredView(source, R.id.line_step2, "field 'lineStep2'");
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgStep1 = null;
    target.txtStep1 = null;
    target.lineStep1 = null;
    target.llStep1 = null;
    target.imgStep2 = null;
    target.txtStep2 = null;
    target.lineStep2 = null;
    target.llStep2 = null;
    target.viewFlipper = null;

    // Dropping the reference lets the activity be collected and makes any later unbind call throw.
    this.target = null;
  }
}
