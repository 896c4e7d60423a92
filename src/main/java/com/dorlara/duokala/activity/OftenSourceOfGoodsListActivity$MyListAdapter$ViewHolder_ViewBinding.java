/*
 * Binds and releases the three TextViews of a goods-source row holder. ButterKnife.bind in that
 * holder's constructor finds this class by the holder's binary name plus _ViewBinding, and each
 * required lookup throws if the row layout lacks the id.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OftenSourceOfGoodsListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends OftenSourceOfGoodsListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OftenSourceOfGoodsListActivity$MyListAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.txtAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_addressFrom, "field 'txtAddressFrom'", TextView.class);
    target.txtAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_addressTo, "field 'txtAddressTo'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddressFrom = null;
    target.txtAddressTo = null;
    target.txtGoodsType = null;

    // Clearing target last marks the binding as spent, so the null check above rejects a repeat
    // unbind.
    this.target = null;
  }
}
