/*
 * Binds the form views of the add screen into the target activity's fields and clears them again
 * on unbind. The constructor looks up each id in the given source view. findRequiredView and
 * findRequiredViewAsType fail with an IllegalStateException naming the field when an id is absent,
 * and the typed lookup also checks the view's class. unbind nulls every field, then target, so a
 * second call throws.
 */
package com.dorlara.duokala.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class OftenSourceAddActivity_ViewBinding<T extends OftenSourceAddActivity> implements Unbinder {
  protected T target;

  public OftenSourceAddActivity_ViewBinding(T target, View source) {
    // Every lookup below is required, so a layout missing any of these 24 ids fails here rather
    // than at first use.
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.rlSelectCarType = Utils.findRequiredViewAsType(source, R.id.rl_selectCarType, "field 'rlSelectCarType'", RelativeLayout.class);
    target.rlSelectGoodsType = Utils.findRequiredViewAsType(source, R.id.rl_selectGoodsType, "field 'rlSelectGoodsType'", RelativeLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.txtLocationStart = Utils.findRequiredViewAsType(source, R.id.txt_locationStart, "field 'txtLocationStart'", TextView.class);
    target.txtLocationEnd = Utils.findRequiredViewAsType(source, R.id.txt_locationEnd, "field 'txtLocationEnd'", TextView.class);
    // txtKm is looked up under the edit_km id but checked only as a TextView, so any TextView
    // subclass, EditText included, passes.
    target.txtKm = Utils.findRequiredViewAsType(source, R.id.edit_km, "field 'txtKm'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.editGoodsWeight = Utils.findRequiredViewAsType(source, R.id.edit_goodsWeight, "field 'editGoodsWeight'", EditText.class);
    target.editGoodsM3 = Utils.findRequiredViewAsType(source, R.id.edit_goodsM3, "field 'editGoodsM3'", EditText.class);
    // rlFillType and rlPayType use the untyped lookup, so the view found is assigned with no class
    // check.
    target.rlFillType = Utils.findRequiredView(source, R.id.rl_fillType, "field 'rlFillType'");
    target.txtFillType = Utils.findRequiredViewAsType(source, R.id.txt_fillType, "field 'txtFillType'", TextView.class);
    target.rlPayType = Utils.findRequiredView(source, R.id.rl_payType, "field 'rlPayType'");
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_payType, "field 'txtPayType'", TextView.class);
    target.txtMoneyType = Utils.findRequiredViewAsType(source, R.id.txt_moneyType, "field 'txtMoneyType'", TextView.class);
    target.editMoneyFreight = Utils.findRequiredViewAsType(source, R.id.edit_moneyFreight, "field 'editMoneyFreight'", EditText.class);
    target.editMoneyBond = Utils.findRequiredViewAsType(source, R.id.edit_moneyBond, "field 'editMoneyBond'", EditText.class);
    target.txtTimeFillCar = Utils.findRequiredViewAsType(source, R.id.txt_timeFillCar, "field 'txtTimeFillCar'", TextView.class);
    target.txtTimeFillCar2 = Utils.findRequiredViewAsType(source, R.id.txt_timeFillCar2, "field 'txtTimeFillCar2'", TextView.class);
    target.imgSetOftenSource = Utils.findRequiredViewAsType(source, R.id.img_setOftenSource, "field 'imgSetOftenSource'", ImageView.class);
    target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, instead of nulling fields on an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the activity holds none of these
    // views after unbind.
    target.imgBack = null;
    target.txtHeadTitle = null;
    target.rlSelectCarType = null;
    target.rlSelectGoodsType = null;
    target.editPhone = null;
    target.txtLocationStart = null;
    target.txtLocationEnd = null;
    target.txtKm = null;
    target.txtCarType = null;
    target.txtGoodsType = null;
    target.editGoodsWeight = null;
    target.editGoodsM3 = null;
    target.rlFillType = null;
    target.txtFillType = null;
    target.rlPayType = null;
    target.txtPayType = null;
    target.txtMoneyType = null;
    target.editMoneyFreight = null;
    target.editMoneyBond = null;
    target.txtTimeFillCar = null;
    target.txtTimeFillCar2 = null;
    target.imgSetOftenSource = null;
    target.editDes = null;
    target.btnOk = null;

    // target is cleared last, and it doubles as the already-unbound flag checked above.
    this.target = null;
  }
}
