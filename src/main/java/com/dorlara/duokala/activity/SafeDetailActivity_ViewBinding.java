/*
 * Fills the view fields of a SafeDetailActivity from its root view by resource id, and clears them
 * later. The constructor requires all twelve ids to be present with the expected view class.
 * unbind nulls those fields and then the stored target, so a binding can be released only once.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class SafeDetailActivity_ViewBinding<T extends SafeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: an absent id or a mismatched class fails with the quoted field
     * name, so the root layout must contain each of the twelve ids.
     */
    public SafeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtMoneyCount = Utils.findRequiredViewAsType(source, R.id.txt_moneyCount, "field 'txtMoneyCount'", TextView.class);
        // The next button is bound as a TextView, matching the field, so a Button or other
        // TextView subclass in the layout is accepted.
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.imgSafeImg = Utils.findRequiredViewAsType(source, R.id.img_safeImg, "field 'imgSafeImg'", ImageView.class);
        target.txtSafeName = Utils.findRequiredViewAsType(source, R.id.txt_safeName, "field 'txtSafeName'", TextView.class);
        target.txtDes1 = Utils.findRequiredViewAsType(source, R.id.txt_des1, "field 'txtDes1'", TextView.class);
        target.txtDes2 = Utils.findRequiredViewAsType(source, R.id.txt_des2, "field 'txtDes2'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.txtBuyInfo = Utils.findRequiredViewAsType(source, R.id.txt_buyInfo, "field 'txtBuyInfo'", TextView.class);
        target.txtBaoxianInfo = Utils.findRequiredViewAsType(source, R.id.txt_baoxianInfo, "field 'txtBaoxianInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat unbind call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtMoneyCount = null;
        target.btnNext = null;
        target.llBottom = null;
        target.imgSafeImg = null;
        target.txtSafeName = null;
        target.txtDes1 = null;
        target.txtDes2 = null;
        target.txtMoney = null;
        target.txtBuyInfo = null;
        target.txtBaoxianInfo = null;

        // Clearing the stored target is what makes any later unbind fail the check above.
        this.target = null;
    }
}
