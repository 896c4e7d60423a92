/*
 * Copies views out of one inflated list row into the fields of a SafeDefaultActivity list-row
 * holder, and clears them later. The constructor finds each view by resource id inside the given
 * source view and casts it to the field's type. unbind nulls the same fields and then the stored
 * target, so each binding can be released only once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

/**
 * T is bounded by the holder type, so any holder subclass is accepted. target keeps that holder
 * until unbind runs.
 */
public class SafeDefaultActivity$MyListAdapter$ViewHolder_ViewBinding<T extends SafeDefaultActivity.MyListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required. A missing id, or a view of the wrong class, makes the lookup fail
     * with the quoted field name in its message, so the row layout must contain all nineteen ids
     * listed below.
     */
    public SafeDefaultActivity$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
        target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
        target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
        target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
        // This id is looked up as a plain View with no cast, so the layout may use any view class
        // for it. The activity only changes its visibility.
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
        target.llNoFillCar = Utils.findRequiredViewAsType(source, R.id.ll_noFillCar, "field 'llNoFillCar'", LinearLayout.class);
        target.safe_num_ll = Utils.findRequiredViewAsType(source, R.id.safe_num_ll, "field 'safe_num_ll'", LinearLayout.class);
        target.txt_safenum = Utils.findRequiredViewAsType(source, R.id.txt_safenum, "field 'txt_safenum'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws rather than passing quietly.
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
        target.llNoFillCar = null;
        target.safe_num_ll = null;
        target.txt_safenum = null;

        // Clearing the stored target is what makes the check above fail on a repeat call, and it
        // drops this object's reference to the holder.
        this.target = null;
    }
}
