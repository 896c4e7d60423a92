/*
 * Binds the row views of a finished-order list item into its view holder and releases them again.
 * The constructor looks up each view in the item's root by id and stores it in the matching field
 * of the holder. unbind() nulls every one of those fields and then drops the holder reference, so
 * it can succeed only once per binding instance. The quoted field text passed with each lookup
 * names the field in the exception ButterKnife raises when a view is absent or has the wrong type.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class DriverOrderListFinishFragment$MyListAdapter$ViewHolder_ViewBinding<T extends DriverOrderListFinishFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in; it stays set from construction until unbind() clears it,
   * and its null value marks the binding as released.
   */
  protected T target;

  /**
   * Every lookup is required, so an item layout missing any of these ids makes construction throw
   * rather than leave a field null.
   */
  public DriverOrderListFinishFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
    target.txtFillType = Utils.findRequiredViewAsType(source, R.id.txt_fillType, "field 'txtFillType'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_payType, "field 'txtPayType'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.btnTalkOrder = Utils.findRequiredViewAsType(source, R.id.btn_talkOrder, "field 'btnTalkOrder'", Button.class);
    // Looked up without a type, so the field keeps the plain View type and needs no cast.
    target.llBottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
  }

  /**
   * Calling this a second time finds target already null and throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.txtFillType = null;
    target.txtPayType = null;
    target.txtMoney = null;
    target.txtDeposit = null;
    target.btnTalkOrder = null;
    target.llBottom = null;
    target.txt_remarks = null;

    // Clearing the reference last is what makes a repeated unbind() detectable by the check above.
    this.target = null;
  }
}
