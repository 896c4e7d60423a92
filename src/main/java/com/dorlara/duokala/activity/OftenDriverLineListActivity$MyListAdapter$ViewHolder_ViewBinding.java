/*
 * Binds the three TextViews of a driver-line row holder from its inflated row view, and releases
 * them again on unbind. ButterKnife.bind in the holder's constructor finds this class because its
 * name is the holder's binary class name plus _ViewBinding.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OftenDriverLineListActivity$MyListAdapter$ViewHolder_ViewBinding<T extends OftenDriverLineListActivity.MyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OftenDriverLineListActivity$MyListAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.txtAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_addressFrom, "field 'txtAddressFrom'", TextView.class);
    target.txtAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_addressTo, "field 'txtAddressTo'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds. It clears target at the end, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAddressFrom = null;
    target.txtAddressTo = null;
    target.txtGoodsType = null;

    this.target = null;
  }
}
