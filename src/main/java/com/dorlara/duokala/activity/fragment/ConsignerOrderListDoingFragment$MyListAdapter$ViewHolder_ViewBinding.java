/*
 * Connects a row holder's view fields to the views of one inflated order row, and later
 * disconnects them. The constructor looks up every view by id inside the given source view and
 * stores it on the target holder. unbind clears those same fields and then the binder's own
 * reference to the holder. Butter Knife creates this binding when the holder calls
 * ButterKnife.bind, so the holder's fields must stay non-private and keep the names and types used
 * here.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class ConsignerOrderListDoingFragment$MyListAdapter$ViewHolder_ViewBinding<T extends ConsignerOrderListDoingFragment.MyListAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Each lookup searches only within source, the row view passed in. If a required view is
     * missing, or its class does not match the type asked for, Butter Knife throws with the quoted
     * field name in the message. So a layout that drops or retypes one of these ids fails when the
     * row is created, not later.
     */
    public ConsignerOrderListDoingFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
        target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
        target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
        target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
        // viewFillCarTime is kept as a plain View, so any view type may carry this id; only its
        // visibility is used.
        target.viewFillCarTime = Utils.findRequiredView(source, R.id.view_fillCarTime, "field 'viewFillCarTime'");
        target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_FillCarTime, "field 'txtFillCarTime'", TextView.class);
        target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
        target.txtCarNO = Utils.findRequiredViewAsType(source, R.id.txt_carNO, "field 'txtCarNO'", TextView.class);
        target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
        target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
        target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
        target.btnCallDriver = Utils.findRequiredViewAsType(source, R.id.btn_callDriver, "field 'btnCallDriver'", Button.class);
        target.btnStartFillCar = Utils.findRequiredViewAsType(source, R.id.btn_startFillCar, "field 'btnStartFillCar'", Button.class);
        target.btnCarLocation = Utils.findRequiredViewAsType(source, R.id.btn_carLocation, "field 'btnCarLocation'", Button.class);
        target.btnCallDriver2 = Utils.findRequiredViewAsType(source, R.id.btn_callDriver2, "field 'btnCallDriver2'", Button.class);
        target.btnReceiveGoods = Utils.findRequiredViewAsType(source, R.id.btn_receiveGoods, "field 'btnReceiveGoods'", Button.class);
        target.btnStartMoving = Utils.findRequiredViewAsType(source, R.id.btn_startMoving, "field 'btnStartMoving'", Button.class);
        target.llNoFillCar = Utils.findRequiredViewAsType(source, R.id.ll_noFillCar, "field 'llNoFillCar'", LinearLayout.class);
        target.llAlreadyMoving = Utils.findRequiredViewAsType(source, R.id.ll_alreadyMoving, "field 'llAlreadyMoving'", LinearLayout.class);
        target.btn_location = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btn_location'", Button.class);
        target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
    }

    /**
     * Must run at most once per binding.
     */
    @Override
    public void unbind() {
        // Copied to a local so the null check and the clearing below work on one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping each view reference means the holder no longer keeps the row's views reachable
        // through these fields.
        target.txtStatus = null;
        target.txtLocationFrom = null;
        target.txtLocationTo = null;
        target.txtDetailAddressFrom = null;
        target.txtDetailAddressTo = null;
        target.viewFillCarTime = null;
        target.txtFillCarTime = null;
        target.txtCarLength = null;
        target.txtCarNO = null;
        target.txtGoodsType = null;
        target.txtGoodsWeight = null;
        target.txtGoodsM3 = null;
        target.txtMoney = null;
        target.txtDeposit = null;
        target.btnCallDriver = null;
        target.btnStartFillCar = null;
        target.btnCarLocation = null;
        target.btnCallDriver2 = null;
        target.btnReceiveGoods = null;
        target.btnStartMoving = null;
        target.llNoFillCar = null;
        target.llAlreadyMoving = null;
        target.btn_location = null;
        target.txt_remarks = null;

        // Cleared last, so a later unbind fails the check above instead of clearing the fields
        // again.
        this.target = null;
    }
}
