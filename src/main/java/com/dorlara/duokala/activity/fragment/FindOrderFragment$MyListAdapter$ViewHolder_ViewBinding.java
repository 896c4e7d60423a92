/*
 * Connects the row holder's view fields to the views inside one inflated row, and disconnects them
 * again. The constructor looks up each id under the row view, checks its type and stores it in the
 * matching holder field. The constructor also keeps the holder so that unbind can later set each
 * field to null. ButterKnife.bind in the holder's constructor is what creates this object.
 */
package com.dorlara.duokala.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlara.duokala.R;

public class FindOrderFragment$MyListAdapter$ViewHolder_ViewBinding<T extends FindOrderFragment.MyListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is recognised.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is absent from the row layout or has an incompatible
   * type, so a layout missing any of these 21 ids fails as soon as a row is created, not when the
   * field is first used.
   */
  public FindOrderFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted "field '...'" text only names the field in the error message when a lookup
    // fails; the lookup itself uses the resource id.
    target.imgIsBaoxian = Utils.findRequiredViewAsType(source, R.id.img_isBaoxian, "field 'imgIsBaoxian'", ImageView.class);
    target.txtFillCarTime = Utils.findRequiredViewAsType(source, R.id.txt_FillCarTime, "field 'txtFillCarTime'", TextView.class);
    target.txtLocationFrom = Utils.findRequiredViewAsType(source, R.id.txt_locationFrom, "field 'txtLocationFrom'", TextView.class);
    target.txtLocationTo = Utils.findRequiredViewAsType(source, R.id.txt_locationTo, "field 'txtLocationTo'", TextView.class);
    target.txtDetailAddressFrom = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressFrom, "field 'txtDetailAddressFrom'", TextView.class);
    target.txtDetailAddressTo = Utils.findRequiredViewAsType(source, R.id.txt_detailAddressTo, "field 'txtDetailAddressTo'", TextView.class);
    target.txtCarLength = Utils.findRequiredViewAsType(source, R.id.txt_carLength, "field 'txtCarLength'", TextView.class);
    target.txtCarType = Utils.findRequiredViewAsType(source, R.id.txt_carType, "field 'txtCarType'", TextView.class);
    target.txtGoodsType = Utils.findRequiredViewAsType(source, R.id.txt_goodsType, "field 'txtGoodsType'", TextView.class);
    target.txtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.txt_goodsWeight, "field 'txtGoodsWeight'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.imgUseType = Utils.findRequiredViewAsType(source, R.id.img_useType, "field 'imgUseType'", ImageView.class);
    target.txtGoodsM3 = Utils.findRequiredViewAsType(source, R.id.txt_goodsM3, "field 'txtGoodsM3'", TextView.class);
    target.txtCarNumber = Utils.findRequiredViewAsType(source, R.id.txt_carNumber, "field 'txtCarNumber'", TextView.class);
    target.txtFillType = Utils.findRequiredViewAsType(source, R.id.txt_fillType, "field 'txtFillType'", TextView.class);
    target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txt_payType, "field 'txtPayType'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    target.txtDeposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txtDeposit'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.btnBuyOrder = Utils.findRequiredViewAsType(source, R.id.btn_buyOrder, "field 'btnBuyOrder'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null drops the holder's references to the row's views; after this,
    // any use of a field throws a NullPointerException.
    target.imgIsBaoxian = null;
    target.txtFillCarTime = null;
    target.txtLocationFrom = null;
    target.txtLocationTo = null;
    target.txtDetailAddressFrom = null;
    target.txtDetailAddressTo = null;
    target.txtCarLength = null;
    target.txtCarType = null;
    target.txtGoodsType = null;
    target.txtGoodsWeight = null;
    target.txtMoney = null;
    target.imgUseType = null;
    target.txtGoodsM3 = null;
    target.txtCarNumber = null;
    target.txtFillType = null;
    target.txtPayType = null;
    target.txtDes = null;
    target.txtDeposit = null;
    target.ratingBar = null;
    target.txtScore = null;
    target.btnBuyOrder = null;

    // Cleared last, after the fields, so that a later unbind call is caught by the guard above.
    this.target = null;
  }
}
