/*
 * Binds the text view and background layout of one grid cell to an OrderLimitSelectionActivity
 * adapter ViewHolder, whose constructor calls ButterKnife.bind, and nulls them on unbind.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OrderLimitSelectionActivity$MyAdapter$ViewHolder_ViewBinding<T extends OrderLimitSelectionActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OrderLimitSelectionActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    // Both ids must exist in the inflated cell layout, or the lookup fails with the quoted
    // description.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtMessage = null;
    target.rlBg = null;

    this.target = null;
  }
}
