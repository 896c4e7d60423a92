/*
 * Binds TalkDriverActivity's annotated view fields. The constructor looks up each id in the source
 * view and assigns the view, and unbind clears those fields so the activity stops holding its
 * views.
 */
package com.dorlara.duokala.activity;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

import me.xiaopan.android.widget.LinearLineWrapLayout;

public class TalkDriverActivity_ViewBinding<T extends TalkDriverActivity> implements Unbinder {
  protected T target;

  public TalkDriverActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.ratingBarTalk = Utils.findRequiredViewAsType(source, R.id.ratingBar_talk, "field 'ratingBarTalk'", AppCompatRatingBar.class);
    target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
    target.lineWrapLayout = Utils.findRequiredViewAsType(source, R.id.vg_selectTag, "field 'lineWrapLayout'", LinearLineWrapLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.ratingBarTalk = null;
    target.editDes = null;
    target.lineWrapLayout = null;
    target.btnOk = null;

    this.target = null;
  }
}
