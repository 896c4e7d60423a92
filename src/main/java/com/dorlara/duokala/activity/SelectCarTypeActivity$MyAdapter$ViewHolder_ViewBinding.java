/*
 * Looks up the two views of one grid cell by id in the given cell view and stores them in the
 * holder's fields; unbind later nulls those fields and drops the holder reference, so the binding
 * can be cleared once and a second unbind throws.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class SelectCarTypeActivity$MyAdapter$ViewHolder_ViewBinding<T extends SelectCarTypeActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectCarTypeActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtMessage = null;
    target.rlBg = null;

    this.target = null;
  }
}
