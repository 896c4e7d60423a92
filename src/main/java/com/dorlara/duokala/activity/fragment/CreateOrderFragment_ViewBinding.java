/*
 * Binds the views of the create-order screen to the fields of a CreateOrderFragment, and clears
 * them again. The constructor finds each view by id under the fragment's root view, and unbind
 * sets the same fields back to null and drops the fragment. Lookup and release must pair up once
 * each, because unbind throws when called a second time.
 */
package com.dorlara.duokala.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class CreateOrderFragment_ViewBinding<T extends CreateOrderFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is what the check in unbind relies
   * on.
   */
  protected T target;

  @UiThread
  public CreateOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup uses ButterKnife's findRequiredViewAsType. It throws an exception naming
    // the field when the id is missing from the layout or holds a view of another type, so the
    // screen's layout must keep all of these ids.
    target.txtHeadTitle = Utils.findRequiredViewAsType(source, R.id.txt_headTitle, "field 'txtHeadTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_rightText, "field 'txtRightText'", TextView.class);
    target.imgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'imgRight1'", ImageView.class);
    target.rlSelectCarType = Utils.findRequiredViewAsType(source, R.id.rl_selectCarType, "field 'rlSelectCarType'", RelativeLayout.class);
    target.rlSelectGoodsType = Utils.findRequiredViewAsType(source, R.id.rl_selectGoodsType, "field 'rlSelectGoodsType'", RelativeLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.txtLocationStart = Utils.findRequiredViewAsType(source, R.id.txt_locationStart, "field 'txtLocationStart'", TextView.class);
    target.txtLocationEnd = Utils.findRequiredViewAsType(source, R.id.txt_locationEnd, "field 'txtLocationEnd'", TextView.class);
    // The field txtKm is filled from the view with id edit_km, checked only as a TextView, so any
    // TextView subclass placed under that id satisfies the lookup.
    target.txtKm = Utils.findRequiredViewAsType(source, R.id.edit_km, "field 'txtKm'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.editGoodsWeight = Utils.findRequiredViewAsType(source, R.id.edit_goodsWeight, "field 'editGoodsWeight'", EditText.class);
    target.editGoodsM3 = Utils.findRequiredViewAsType(source, R.id.edit_goodsM3, "field 'editGoodsM3'", EditText.class);
    // rlFillType and rlPayType use the untyped findRequiredView. Only the id's presence is
    // checked, and the fields receive plain View references.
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
    target.txtXieyi = Utils.findRequiredViewAsType(source, R.id.txt_xieyi1, "field 'txtXieyi'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtHeadTitle = null;
    target.txtRightText = null;
    target.imgRight1 = null;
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
    target.txtXieyi = null;
    target.btnOk = null;

    // Cleared after the fragment's fields, so later calls fail at the check above instead of
    // touching the fragment again.
    this.target = null;
  }
}
