/*
 * Connects a SafeListActivity list row's ViewHolder to its views. The constructor looks up five
 * views in the row's root by id and stores them in the holder's fields, and unbind clears those
 * fields again. Each instance binds one holder and can be unbound once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class SafeListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends SafeListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SafeListActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error ButterKnife raises when the id is not found in
    // the row.
    target.imgSafeImg = Utils.findRequiredViewAsType(source, R.id.img_safeImg, "field 'imgSafeImg'", ImageView.class);
    target.txtSafeName = Utils.findRequiredViewAsType(source, R.id.txt_safeName, "field 'txtSafeName'", TextView.class);
    target.txtDes1 = Utils.findRequiredViewAsType(source, R.id.txt_des1, "field 'txtDes1'", TextView.class);
    target.txtDes2 = Utils.findRequiredViewAsType(source, R.id.txt_des2, "field 'txtDes2'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgSafeImg = null;
    target.txtSafeName = null;
    target.txtDes1 = null;
    target.txtDes2 = null;
    target.txtMoney = null;

    this.target = null;
  }
}
