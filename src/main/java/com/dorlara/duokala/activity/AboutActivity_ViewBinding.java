/*
 * Connects the AboutActivity fields to the views of its layout, and later releases them. The
 * constructor looks up each id in source with Utils.findRequiredViewAsType, which throws when the
 * id is absent or the view has another type. unbind nulls every bound field and then the stored
 * target, so the binding can be undone only once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.txt_versionName, "field 'txtVersionName'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    target.rlFalv = Utils.findRequiredViewAsType(source, R.id.rl_falv, "field 'rlFalv'", RelativeLayout.class);
    target.rlZxzh = Utils.findRequiredViewAsType(source, R.id.rl_zxzh, "field 'rlZxzh'", RelativeLayout.class);
    target.txtMiit = Utils.findRequiredViewAsType(source, R.id.txt_miit, "field 'txtMiit'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so that the cleared target can still be written through after
    // this.target is set to null on the last line.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.txtVersionName = null;
    target.rlUpdate = null;
    target.rlScore = null;
    target.rlFalv = null;
    target.rlZxzh = null;
    target.txtMiit = null;

    // Clearing target last is what makes a second unbind call hit the IllegalStateException above.
    this.target = null;
  }
}
