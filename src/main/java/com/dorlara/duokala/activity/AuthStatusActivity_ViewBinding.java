package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * Binds AuthStatusActivity's header, status image, two message texts and retry button to its
 * fields, and later clears them. Each lookup goes through ButterKnife's Utils, which throws when a
 * required id is missing or of the wrong view type. unbind nulls every bound field and the target,
 * so it can run only once.
 */
public class AuthStatusActivity_ViewBinding<T extends AuthStatusActivity> implements Unbinder {
  protected T target;

  public AuthStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.txtStatusMsg = Utils.findRequiredViewAsType(source, R.id.txt_statusMsg, "field 'txtStatusMsg'", TextView.class);
    target.txtFailMsg = Utils.findRequiredViewAsType(source, R.id.txt_failMsg, "field 'txtFailMsg'", TextView.class);
    target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btnAgain'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.imgStatus = null;
    target.txtStatusMsg = null;
    target.txtFailMsg = null;
    target.btnAgain = null;

    this.target = null;
  }
}
