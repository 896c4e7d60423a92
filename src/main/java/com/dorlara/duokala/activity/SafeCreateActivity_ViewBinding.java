/*
 * Binds SafeCreateActivity's view fields in the ButterKnife style: the constructor looks up each
 * view by id in source and assigns it to the matching package-private field, and unbind sets them
 * all back to null. The description string passed with each lookup names the field in the error
 * raised when a required view is missing or of the wrong type. Since every view is required, the
 * binding must be built on an inflated layout, and unbind may run once, as a second call finds
 * target null and throws.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class SafeCreateActivity_ViewBinding<T extends SafeCreateActivity> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared and is what the guard in
     * unbind tests.
     */
    protected T target;

    /**
     * source is the root searched for every id; the order of lookups has no effect because each
     * one sets an independent field.
     */
    public SafeCreateActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
        target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
        // rlCheck1 and rlCheck2 are declared as plain View, so findRequiredView is used with no
        // type cast and any view type under those ids is accepted.
        target.rlCheck1 = Utils.findRequiredView(source, R.id.rl_check1, "field 'rlCheck1'");
        target.imgSafeTypeCheck1 = Utils.findRequiredViewAsType(source, R.id.img_safeTypeCheck1, "field 'imgSafeTypeCheck1'", ImageView.class);
        target.txtCheckTitle1 = Utils.findRequiredViewAsType(source, R.id.txt_checkTitle1, "field 'txtCheckTitle1'", TextView.class);
        target.rlCheck2 = Utils.findRequiredView(source, R.id.rl_check2, "field 'rlCheck2'");
        target.imgSafeTypeCheck2 = Utils.findRequiredViewAsType(source, R.id.img_safeTypeCheck2, "field 'imgSafeTypeCheck2'", ImageView.class);
        target.txtCheckTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_checkTitle2, "field 'txtCheckTitle2'", TextView.class);
        target.editSaferName = Utils.findRequiredViewAsType(source, R.id.edit_saferName, "field 'editSaferName'", EditText.class);
        target.editInsuredName = Utils.findRequiredViewAsType(source, R.id.edit_insuredName, "field 'editInsuredName'", EditText.class);
        target.editInsureTel = Utils.findRequiredViewAsType(source, R.id.edit_insureTel, "field 'editInsureTel'", EditText.class);
        target.editGoodsName = Utils.findRequiredViewAsType(source, R.id.edit_goodsName, "field 'editGoodsName'", EditText.class);
        target.txtGoodsBaozhuang = Utils.findRequiredViewAsType(source, R.id.txt_goodsBaozhuang, "field 'txtGoodsBaozhuang'", TextView.class);
        target.editGoodsWeight = Utils.findRequiredViewAsType(source, R.id.edit_goodsWeight, "field 'editGoodsWeight'", EditText.class);
        target.editGoodsMoney = Utils.findRequiredViewAsType(source, R.id.edit_goodsMoney, "field 'editGoodsMoney'", EditText.class);
        target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
        target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.imgCarTypeCheck1 = Utils.findRequiredViewAsType(source, R.id.img_carTypeCheck1, "field 'imgCarTypeCheck1'", ImageView.class);
        target.imgCarTypeCheck2 = Utils.findRequiredViewAsType(source, R.id.img_carTypeCheck2, "field 'imgCarTypeCheck2'", ImageView.class);
        target.editCarNumber = Utils.findRequiredViewAsType(source, R.id.edit_carNumber, "field 'editCarNumber'", EditText.class);
        target.editWaybill = Utils.findRequiredViewAsType(source, R.id.edit_waybill, "field 'editWaybill'", EditText.class);
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txt_unit, "field 'txtUnit'", TextView.class);
        target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_locationContainer, "field 'llLocationContainer'", LinearLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call reaches here with target null and fails with this message instead of a
        // NullPointerException on the first field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field drops the activity's references to its views, so activity code that
        // touches them afterwards sees null.
        target.imgBack = null;
        target.txtHeadTitle = null;
        target.txtGoodsType = null;
        target.rlCheck1 = null;
        target.imgSafeTypeCheck1 = null;
        target.txtCheckTitle1 = null;
        target.rlCheck2 = null;
        target.imgSafeTypeCheck2 = null;
        target.txtCheckTitle2 = null;
        target.editSaferName = null;
        target.editInsuredName = null;
        target.editInsureTel = null;
        target.editGoodsName = null;
        target.txtGoodsBaozhuang = null;
        target.editGoodsWeight = null;
        target.editGoodsMoney = null;
        target.txtFrom = null;
        target.txtTo = null;
        target.txtTime = null;
        target.imgCarTypeCheck1 = null;
        target.imgCarTypeCheck2 = null;
        target.editCarNumber = null;
        target.editWaybill = null;
        target.txtUnit = null;
        target.llLocationContainer = null;
        target.btnOk = null;

        // Clearing target last lets the guard above detect a repeated unbind.
        this.target = null;
    }
}
