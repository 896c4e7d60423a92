/*
 * Connects the cancelled-order row holder's view fields to the widgets of an inflated row, and
 * later releases them. The constructor runs once per holder, when the holder calls
 * ButterKnife.bind, and fills all sixteen fields from the given root view. unbind sets those same
 * fields back to null and drops the holder reference, and it may run only once per binding.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class ConsignerOrderListCancelFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ConsignerOrderListCancelFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound, kept so unbind can reach its fields. It becomes null once unbind has
   * run, which is how a repeated unbind is detected.
   */
  protected T target;

  public ConsignerOrderListCancelFragment$MyListAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given type. A missing id or
    // a wrong widget type makes binding fail right here, with the quoted field name in the
    // message, rather than leaving a null field to fail later.
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_startTime, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_endTime, "field 'txtEndTime'", TextView.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btnAgain'", Button.class);
    target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
    target.txt_cancleinfo = Utils.findRequiredViewAsType(source, R.id.txt_cancleinfo, "field 'txt_cancleinfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding finds target already null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls every field the constructor set, so the holder no longer refers to the row's widgets.
    target.txtStatus = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtDetailAddressFrom = null;
    target.txtDetailAddressTo = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtCarLength = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtMoney = null;
    target.txtDeposit = null;
    target.btnAgain = null;
    target.txt_remarks = null;
    target.txt_cancleinfo = null;

    this.target = null;
  }
}
