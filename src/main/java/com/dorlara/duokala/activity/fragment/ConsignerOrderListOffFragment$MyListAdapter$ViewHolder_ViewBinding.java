/*
 * Connects the fifteen widget fields of the order list item holder to views in an inflated item
 * layout, and later releases them. The constructor looks up each view by resource ID inside the
 * given item view, casts it to the declared widget type and stores it on the holder. unbind sets
 * every one of those fields back to null and drops the holder reference. Construction comes first,
 * and unbind may run only once, since a second call finds no holder and throws.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class ConsignerOrderListOffFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ConsignerOrderListOffFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  public ConsignerOrderListOffFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only inside source. The quoted text names the field in the exception
    // thrown when the ID is absent or the view has another type, so a layout lacking any of these
    // views fails when the holder is bound.
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_icoh_status, "field 'txtStatus'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_icoh_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_icoh_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_icoh_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_icoh_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_icoh_FillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_icoh_carLength, "field 'txtCarLength'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_icoh_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_icoh_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_icoh_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_icoh_money, "field 'txtMoney'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btnAgain'", Button.class);
    target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the check and all the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtStatus = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtDetailAddressFrom = null;
    target.txtDetailAddressTo = null;
    target.txtFillCarTime = null;
    target.txtCarLength = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtCarNumber = null;
    target.txtMoney = null;
    target.txtDeposit = null;
    target.btnAgain = null;
    target.txt_remarks = null;

    // Cleared last, so any further unbind call throws at the check above.
    this.target = null;
  }
}
