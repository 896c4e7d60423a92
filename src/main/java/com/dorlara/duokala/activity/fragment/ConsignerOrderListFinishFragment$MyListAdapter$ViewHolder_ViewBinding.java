/*
 * Connects the seventeen views of one finished-order row to the fields of the adapter's ViewHolder
 * and later clears them. The constructor looks up each view in the inflated row by id and stores
 * it in the matching holder field. unbind sets every one of those fields back to null and drops
 * the held holder, so a binding can be released only once.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * ButterKnife.bind on a ViewHolder finds this class by the holder's class name and constructs it
 * with the holder and the row view.
 */
public class ConsignerOrderListFinishFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ConsignerOrderListFinishFragment.MyListAdapter.ViewHolder>
    implements Unbinder {
  /**
   * The holder whose fields were filled; it becomes null after unbind, and that is how a second
   * unbind is detected.
   */
  protected T target;

  public ConsignerOrderListFinishFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is not found in the row or the view is
    // not of the given class, and the quoted field name goes into that message. All seventeen ids
    // must exist in the row layout.
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_startTime, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_endTime, "field 'txtEndTime'", TextView.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtCarNO = Utils.findRequiredViewAsType(source, R.id.txt_carNO, "field 'txtCarNO'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.btnSetOften = Utils.findRequiredViewAsType(source, R.id.btn_setOften, "field 'btnSetOften'", Button.class);
    target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btnAgain'", Button.class);
    target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the first call clears target at its end, so any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing each view reference lets the row views be garbage-collected even if the holder
    // object is still referenced.
    target.txtStatus = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtDetailAddressFrom = null;
    target.txtDetailAddressTo = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtCarLength = null;
    target.txtCarNO = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtMoney = null;
    target.txtDeposit = null;
    target.btnSetOften = null;
    target.btnAgain = null;
    target.txt_remarks = null;

    this.target = null;
  }
}
