/*
 * Fills the view fields of one driver order row holder and later clears them. The constructor
 * looks up each required view in the row's root view by resource ID and stores it into the
 * same-named field of the target holder. `unbind` nulls those same fields and then drops the
 * target. The lookups and the clearing cover the same 21 fields, so any field added to the holder
 * needs a line in both places.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * T is bound to the row holder type, so the field assignments below compile against that holder's
 * fields.
 */
public class DriverOrderListDoingFragment$MyListAdapter$ViewHolder_ViewBinding<T extends DriverOrderListDoingFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Every lookup here is required: a layout without one of these IDs makes Butterknife throw, and
   * the quoted description names the missing field in that error.
   */
  public DriverOrderListDoingFragment$MyListAdapter$ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    // This field is typed as a plain View, so it uses the untyped lookup with no class check.
    target.viewFillCarTime = Utils.findRequiredView(source, R.id.view_fillCarTime, "field 'viewFillCarTime'");
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_FillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtFillType = Utils.findRequiredViewAsType(source, R.id.txt_fillType, "field 'txtFillType'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_payType, "field 'txtPayType'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.btnCallShipper = Utils.findRequiredViewAsType(source, R.id.btn_callShipper, "field 'btnCallShipper'", Button.class);
    target.btnCallShipper2 = Utils.findRequiredViewAsType(source, R.id.btn_callShipper2, "field 'btnCallShipper2'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnConfirmFillCar = Utils.findRequiredViewAsType(source, R.id.btn_confirmFillCar, "field 'btnConfirmFillCar'", Button.class);
    target.llNoFillCar = Utils.findRequiredViewAsType(source, R.id.ll_noFillCar, "field 'llNoFillCar'", LinearLayout.class);
    target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on one value.
    T target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtStatus = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtDetailAddressFrom = null;
    target.txtDetailAddressTo = null;
    target.viewFillCarTime = null;
    target.txtFillCarTime = null;
    target.txtCarLength = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtGoodsM3 = null;
    target.txtFillType = null;
    target.txtPayType = null;
    target.txtMoney = null;
    target.txtDeposit = null;
    target.btnCallShipper = null;
    target.btnCallShipper2 = null;
    target.btnCancel = null;
    target.btnConfirmFillCar = null;
    target.llNoFillCar = null;
    target.txt_remarks = null;

    // Dropping the target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
