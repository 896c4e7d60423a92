package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * Binds BuyvipActivity's header, VIP info text, buy button and two payment check images to its
 * fields, and clears them later. Some field names differ from their ids: vipinfo comes from
 * vip_info and btnvip from btn_buyvip. Missing or mistyped views make ButterKnife's Utils throw
 * during construction.
 */
public class BuyvipActivity_ViewBinding<T extends BuyvipActivity> implements Unbinder {
  protected T target;

  public BuyvipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.vipinfo = Utils.findRequiredViewAsType(source, R.id.vip_info, "field 'vipinfo'", TextView.class);
    target.btnvip = Utils.findRequiredViewAsType(source, R.id.btn_buyvip, "field 'btnvip'", Button.class);
    target.imgCheck1 = Utils.findRequiredViewAsType(source, R.id.img_check1, "field 'imgCheck1'", ImageView.class);
    target.imgCheck2 = Utils.findRequiredViewAsType(source, R.id.img_check2, "field 'imgCheck2'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once, since it nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtHeadTitle = null;
    target.vipinfo = null;
    target.btnvip = null;
    target.imgCheck1 = null;
    target.imgCheck2 = null;

    this.target = null;
  }
}
